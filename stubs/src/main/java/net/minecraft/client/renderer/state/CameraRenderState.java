// Host stand-in: the camera passed to renderers.
package net.minecraft.client.renderer.state;

public class CameraRenderState {
}
