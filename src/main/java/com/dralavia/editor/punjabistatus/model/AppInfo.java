/*
 * Plain value holder for one listed app; the constructor stores six strings, and only the name,
 * image and package name are read back through getters.
 */
package com.dralavia.editor.punjabistatus.model;

/**
 * One entry of the server's app list, as FirstScreen reads it from the reply.
 */
public class AppInfo {
    String id, name, package_name, link, image, live;

    public AppInfo(String id, String name, String package_name, String link, String image, String live) {
        this.id = id;
        this.name = name;
        this.package_name = package_name;
        this.link = link;
        this.image = image;
        this.live = live;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPackageName() {
        return package_name;
    }
}
