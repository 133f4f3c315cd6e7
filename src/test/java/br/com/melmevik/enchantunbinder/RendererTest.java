/*
 * Builds a client level with the table and a player near it, ticks it so the client-only ticker
 * sets the book's fields, then runs the registered renderer's extract and submit steps on that
 * block entity. The one submitted model is checked for place, facing and how far the book is open.
 */
package br.com.melmevik.enchantunbinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.melmevik.enchantunbinder.client.UnbindingTableBlockEntityRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.BookModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.state.CameraRenderState;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** The registered table renderer on a client level, with a player at (-2, 64, 3) near the table. */
class RendererTest {
    @Test
    void bookFloatsAboveTheTableFacingThePlayerWithBlendedOpening() {
        ModLoader.load(Dist.CLIENT);
        // True makes it a client level; getTicker returns no ticker on the server, so the book
        // would not move otherwise.
        Level level = new Level(true);
        level.setBlockAndUpdate(TestHost.TABLE_POS, EnchantUnbinder.UNBINDING_TABLE.get().defaultBlockState());
        new Player(level).setPos(-2, 64, 3);
        // Twenty ticks give the ticker time to set rotation, open amount and page angle before
        // extraction.
        for (int i = 0; i < 20; i++) {
            level.tick();
        }
        UnbindingTableBlockEntity table = (UnbindingTableBlockEntity) level.getBlockEntity(TestHost.TABLE_POS);
        UnbindingTableBlockEntityRenderer renderer = assertInstanceOf(UnbindingTableBlockEntityRenderer.class,
                BlockEntityRenderers.create(EnchantUnbinder.getTableBlockEntityType()));
        UnbindingTableBlockEntityRenderer.State state = renderer.createRenderState();
        // Partial tick 0.5 blends each value halfway between the last tick and this one.
        renderer.extractRenderState(table, state, 0.5F, new Vec3(-2, 65, 3));
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());

        assertEquals(1, collector.submissions.size());
        SubmitNodeCollector.Submission book = collector.submissions.get(0);
        assertInstanceOf(BookModel.class, book.model());
        Vector3f at = book.pose().getTranslation(new Vector3f());
        // Submit moves to (0.5, 0.75, 0.5) and then up by 0.1 plus or minus 0.01, so y lies
        // between 0.84 and 0.86 and x, z inside the block.
        assertTrue(at.y > 0.75F && at.x > 0 && at.x < 1 && at.z > 0 && at.z < 1, at::toString);
        Vector3f side = book.pose().transformDirection(new Vector3f(1, 0, 0));
        // The player at (-2, 3) lies from the table centre along (-2.5, 2.5), the direction (-1,
        // 1)/√2; the expression is the cosine between that and the horizontal part of the model's
        // turned +X, so above 0.99 means facing within about 8 degrees.
        assertTrue((side.z - side.x) / Math.hypot(side.x, side.z) / Math.sqrt(2) > 0.99, side::toString);
        float open = assertInstanceOf(BookModel.State.class, book.state()).open();
        // Opening must be exactly the halfway blend of lastOpenAmount and openAmount.
        assertEquals(table.lastOpenAmount + 0.5F * (table.openAmount - table.lastOpenAmount), open, 1e-6F);
    }
}
