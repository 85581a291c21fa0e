/*
 * Carries share data as four strings: title, image, content and link. Each getter returns an empty
 * string in place of null, so callers never get null back from them.
 */
package com.nf.freenovel.bean;

public class ShareInfoBean {

    private String title;
    private String image;
    private String content;
    private String link;

    public String getTitle() {
        return title == null ? "" : title;
    }

    /**
     * Setters store null as given; only the getters substitute the empty string.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLink() {
        return link == null ? "" : link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
