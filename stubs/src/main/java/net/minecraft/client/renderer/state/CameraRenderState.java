// Stand-in for the Minecraft/NeoForge host: the camera passed to renderers.
package net.minecraft.client.renderer.state;

public class CameraRenderState {
}
