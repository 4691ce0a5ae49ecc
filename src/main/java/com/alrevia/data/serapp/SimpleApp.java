/*
 * Holds the list form of a market app as plain fields set once by the constructor; only itemType
 * can change later, through setItemType. The database layer rebuilds these from simple_app rows,
 * and identity in sets and maps rests on the package name alone.
 */
package com.alrevia.data.serapp;

import com.alrevia.data.DataType;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Objects;

/** The short form of a market app shown in lists; equal when the package names are. */
public class SimpleApp implements MultiItemEntity {
    private int id;
    private String name;
    private String showName;
    private String packageName;
    private float star;
    private String img;
    private int type;
    /**
     * The view type a multi-item list adapter reads through getItemType to choose a row layout.
     */
    private int itemType;
    private DataType status;
    private String kindStr;

    public SimpleApp(int id, String name, String showName, String packageName, float star, String img,
                     int type, int itemType, DataType status, String kindStr) {
        this.id = id;
        this.name = name;
        this.showName = showName;
        this.packageName = packageName;
        this.star = star;
        this.img = img;
        this.type = type;
        this.itemType = itemType;
        this.status = status;
        this.kindStr = kindStr;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getShowName() {
        return showName;
    }

    public String getPackageName() {
        return packageName;
    }

    public float getStar() {
        return star;
    }

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public DataType getStatus() {
        return status;
    }

    public String getKindStr() {
        return kindStr;
    }

    /**
     * Two apps with the same package name are equal even if every other field differs; two null
     * package names also compare equal, because Objects.equals treats them alike.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SimpleApp && Objects.equals(packageName, ((SimpleApp) o).packageName);
    }

    @Override
    public int hashCode() {
        // Hashes only the package name so it agrees with equals; a null name hashes to zero.
        return Objects.hashCode(packageName);
    }
}
