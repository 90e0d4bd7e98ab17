/*
 * Holds the content of one promotional screen: its background, image, description text and a
 * call-to-action button with its type, link, colors and label. It is a mutable bean filled through
 * setters. Several getters never return null: the image getter falls back to an empty string, and
 * the three color getters fall back to fixed default color strings. Whether the button is a deep
 * link is worked out from cta_type, not stored in its own field.
 */
package com.vallenix.aceparking.models;

public class PromoItem {

    /**
     * Fields are package-private with no initial values, so anything in this package can set them
     * directly as well as through the setters.
     */
    String id;
    String screen_color;
    String screen_image;

    String description;
    String description_color;
    String cta_show;

    String cta_type;
    String cta_link;
    String cta_color;
    String cta_color_bg;
    String cta_text;

    public String getId() {
        return id;
    }

    public String getScreen_color() {
        return screen_color;
    }

    public String getCta_text() {
        return cta_text;
    }

    public String getScreen_image() {
        // A null image comes back as an empty string, so callers can test isEmpty() without a null
        // check; a stored empty string is returned as is.
        if(screen_image == null)
            return "";

        return screen_image;
    }
    public boolean isDeepLink() {
        // Calling equalsIgnoreCase on the literal makes a null cta_type yield false instead of
        // throwing; every value other than "2" also yields false.
        if("2".equalsIgnoreCase(cta_type)) return true;
        else return false;
    }

    public String getDescription() {
        return description;
    }

    public String getDescription_color() {
        // Both null and empty fall back to the default, but a whitespace-only value is returned
        // unchanged.
        if(description_color == null || description_color.isEmpty()){
            return "ffffff";
        }
        return description_color;
    }

    public String getCta_show() {
        return cta_show;
    }

    public String getCta_type() {
        return cta_type;
    }

    public String getCta_link() {
        return cta_link;
    }

    public String getCta_color() {
        // Same fallback rule as the description color, with its own default; getCta_color_bg below
        // follows it too.
        if (cta_color == null || cta_color.isEmpty()){
            return "dadada";
        }

        return cta_color;
    }

    public String getCta_color_bg() {
        if (cta_color_bg == null || cta_color_bg.isEmpty()){
            return "000000";
        }
        return cta_color_bg;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setScreen_color(String screen_color) {
        this.screen_color = screen_color;
    }

    public void setScreen_image(String screen_image) {
        this.screen_image = screen_image;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDescription_color(String description_color) {
        this.description_color = description_color;
    }

    public void setCta_show(String cta_show) {
        this.cta_show = cta_show;
    }

    public void setCta_type(String cta_type) {
        this.cta_type = cta_type;
    }

    public void setCta_link(String cta_link) {
        this.cta_link = cta_link;
    }

    public void setCta_color(String cta_color) {
        this.cta_color = cta_color;
    }

    public void setCta_color_bg(String cta_color_bg) {
        this.cta_color_bg = cta_color_bg;
    }
}
