package com.ralnetra.jsoniptvplayer;

/**
 * One entry of a loaded list: a channel (url, image url, name, group) or a group (flag, name).
 */
public class ExampleItem3 {
    private String url;
    private String imageUrl;
    private String name;
    private String group;

    public ExampleItem3(String url, String imageUrl, String name, String group) {
        this.url = url;
        this.imageUrl = imageUrl;
        this.name = name;
        this.group = group;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getGroup() {
        return group;
    }
}
