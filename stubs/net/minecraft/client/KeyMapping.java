// Stand-in for Minecraft's KeyMapping: a named, bindable key and whether it is held.
package net.minecraft.client;

public class KeyMapping {
    private final String name;
    private final int keyCode;
    private final String category;
    private boolean down;

    public KeyMapping(String name, int keyCode, String category) {
        this.name = name;
        this.keyCode = keyCode;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The scan code is ignored here; Minecraft's KeyMapping uses it for unknown key codes.
     */
    public boolean matches(int keyCode, int scanCode) {
        return keyCode == this.keyCode;
    }

    public boolean isDown() {
        return down;
    }

    public void setDown(boolean down) {
        this.down = down;
    }
}
