package com.ralnetra.jsoniptvplayer;

/**
 * One entry of a loaded list: a channel (url, image url, name, group) or a group (flag, name).
 */
public class ExampleItem3 {
    private String url3;
    private String imageUrl3;
    private String creator3;
    private String likeCount3;

    public ExampleItem3(String url3, String imageUrl3, String creator3, String likeCount3) {
        this.url3 = url3;
        this.imageUrl3 = imageUrl3;
        this.creator3 = creator3;
        this.likeCount3 = likeCount3;
    }

    public String getUrl3() {
        return url3;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public String getCreator3() {
        return creator3;
    }

    public String getLikeCount3() {
        return likeCount3;
    }
}
