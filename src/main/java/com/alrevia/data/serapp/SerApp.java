/*
 * Holds one server-described app as plain fields with getters and setters, plus a device status
 * that is filled in separately. AppSdk sets the status by comparing the installed package's
 * versionCode with version parsed as an integer. MainActivity and the kind grid read showName and
 * intro from stored copies.
 */
package com.alrevia.data.serapp;

import com.alrevia.data.DataType;

/** A market app as the server describes it, with its state on this device. */
public class SerApp {
    private int id;
    private String name;
    private String showName;
    private String packagename;
    /**
     * Kept as text. AppSdk treats unparsable text as 0, so such an app never counts as newer than
     * an installed build with versionCode 0 or above.
     */
    private String version;
    /**
     * May hold parts separated by "###"; the kind grid shows only the text before the first one.
     */
    private String intro;
    private String img;
    private String url;
    private int type;
    private float star;
    /**
     * Null until it is set; AppSdk.scanApp sets UNINSTALL, INSTALL or UPDATE.
     */
    private DataType status;
    private String kindStr;

    public SerApp() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getStar() {
        return star;
    }

    public void setStar(float star) {
        this.star = star;
    }

    public DataType getStatus() {
        return status;
    }

    public void setStatus(DataType status) {
        this.status = status;
    }

    public String getKindStr() {
        return kindStr;
    }

    public void setKindStr(String kindStr) {
        this.kindStr = kindStr;
    }

    @Override
    public String toString() {
        // For logs it prints only the id, package, version and status: id 5, package p, version 12
        // and INSTALL give SerApp{5, p, v12, INSTALL}.
        return "SerApp{" + id + ", " + packagename + ", v" + version + ", " + status + "}";
    }
}
