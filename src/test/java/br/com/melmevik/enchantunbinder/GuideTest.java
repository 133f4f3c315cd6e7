/*
 * Follows the guide from login to open screen, then checks the text that both the guide and the
 * unbinding screen draw. useGuide posts a login so the guide lands in slot 0 of an empty
 * inventory, then uses it on the server level, and the tests read host.client.screen, which the
 * integrated client sets from the opened menu. The second test also reads the English language
 * file, so every guide key added there must be drawn by the guide screen.
 */
package br.com.melmevik.enchantunbinder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.melmevik.enchantunbinder.client.EnchantUnbinderGuideScreen;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantments;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;

/** The first-join guide and what both screens draw. */
class GuideTest {
    private final TestHost host = new TestHost();

    @Test
    void firstJoinGuideOpensItsBookAndStays() {
        ItemStack guide = useGuide();
        assertInstanceOf(EnchantUnbinderGuideScreen.class, host.client.screen);
        // The same stack object, still at count 1, stays in slot 0, so using the guide neither
        // consumes nor replaces it.
        assertSame(guide, host.player.getInventory().getItem(0));
        assertEquals(1, guide.getCount());
        GuiGraphicsExtractor drawn = host.draw(0, 0);
        assertTrue(drawn.strings.contains(Component.translatable("screen.enchantunbinder.guide.how_to").getString()));
        // The guide draws exactly these four item icons, in this order.
        assertEquals(List.of(EnchantUnbinder.UNBINDING_TABLE_ITEM.get(), Items.DIAMOND_PICKAXE, Items.BOOK, Items.ENCHANTED_BOOK),
                drawn.items.stream().map(ItemStack::getItem).toList());
    }

    @Test
    void screensDrawNoRawKeyAndEveryGuideTextWhole() throws IOException {
        // First draw: the empty table screen.
        UnbindingScreenHandler menu = host.openTable();
        List<String> drawn = new ArrayList<>(host.draw(0, 0).strings);
        menu.slots.get(0).set(TestHost.enchanted(Items.DIAMOND_PICKAXE, Enchantments.MENDING));
        // Pushes the new slot content to the client's menu, which the screen reads.
        menu.broadcastChanges();
        // Second draw with a Mending pickaxe and the mouse at (97, 70), an offset of (20, 55) from
        // the image corner at (77, 15).
        drawn.addAll(host.draw(77 + 20, 15 + 55).strings);
        useGuide();
        // If the screen breaks a value over several lines at its spaces, joining with spaces still
        // gives the value whole.
        String guide = String.join(" ", host.draw(0, 0).strings);
        drawn.add(guide);
        for (String text : drawn) {
            // A key prefix in drawn text means a raw key was drawn instead of its translation.
            assertTrue(!text.contains("screen.enchantunbinder.") && !text.contains("enchantment.minecraft.") && !text.contains("container."), text);
        }
        String lang;
        try (InputStream in = getClass().getResourceAsStream("/assets/enchantunbinder/lang/en_us.json")) {
            lang = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // Each key under screen.enchantunbinder.guide. in the language file must show up
        // translated somewhere in the guide's text.
        Matcher key = Pattern.compile("\"(screen\\.enchantunbinder\\.guide\\.[^\"]+)\"").matcher(lang);
        while (key.find()) {
            assertTrue(guide.contains(Component.translatable(key.group(1)).getString()), key.group(1));
        }
    }

    private ItemStack useGuide() {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(host.player));
        ItemStack guide = host.player.getInventory().getItem(0);
        assertTrue(guide.is(EnchantUnbinder.ENCHANT_UNBINDER_GUIDE.get()));
        guide.use(host.level, host.player, InteractionHand.MAIN_HAND);
        return guide;
    }
}
