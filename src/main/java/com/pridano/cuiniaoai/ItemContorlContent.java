package com.pridano.cuiniaoai;

/**
 * One entry of the bottom function bar: name, checked and unchecked icons, function id, and
 * whether it is the selected one.
 */
public class ItemContorlContent {

    private String name;
    private int iconId;
    private int iconId_un;
    private int id;
    private boolean check;

    public ItemContorlContent(String name, int iconId, int iconId_un, int id) {
        this.name = name;
        this.iconId = iconId;
        this.iconId_un = iconId_un;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public int getIconId() {
        return iconId;
    }

    public int getIconId_un() {
        return iconId_un;
    }

    public int getId() {
        return id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public String toString() {
        return "ItemContorlContent{name='" + name + "', id=" + id + ", check=" + check + '}';
    }
}
