/*
 * Holds one post as a plain mutable record: each field is private and reached only through a
 * getter and setter that store or return it without validating or converting it. Counts, price,
 * distance and time are kept as Strings, so callers must parse them before doing arithmetic or
 * sorting. The sex field is reached through two accessor pairs under different names. Being
 * Serializable, the whole record can be written out as one object, and every field here is a
 * primitive or a String.
 */
package com.taldetix.bean;

import java.io.Serializable;

public class PostInfo implements Serializable {

    /**
     * Numeric post id that reads 0 until set. The owner's id in owner_id is a String, so the two
     * ids can't be compared without a conversion.
     */
    private int id;
    private String owner_id;
    private int category_id;
    private String post_description;
    /**
     * Single image value, kept apart from post_images below; setting one never changes the other.
     */
    private String post_image;
    private String is_recommand;
    private String distance;
    /**
     * Shared by two accessor pairs: getSex/setSex and getFabusex/setFabusex both read and write
     * this one field, so a write through either is seen by both getters.
     */
    private int sex;
    private String avatar;
    private String price;

    private String post_title;
    private String name;

    private String phone;

    private String post_images;

    private String time;

    /**
     * Like, comment and favorite counts are Strings as received; compare them numerically only
     * after parsing, since as text "10" sorts before "9".
     */
    private String like_count;

    private String comment_count;

    private String favorite_count;

    /**
     * Like category_id, this reads 0 when never set, which can't be told apart from a real id of
     * 0.
     */
    private int channel_id;

    private String relationship;

    private String like_you;

    private String favorite_you;

    private String device_token;

    public String getAvatar() {
        return avatar;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getComment_count() {
        return comment_count;
    }

    public String getDevice_token() {
        return device_token;
    }

    public String getDistance() {
        return distance;
    }

    /**
     * Returns the same sex field as getSex.
     */
    public int getFabusex() {
        return sex;
    }

    public String getFavorite_count() {
        return favorite_count;
    }

    public String getFavorite_you() {
        return favorite_you;
    }

    public int getId() {
        return id;
    }

    public String getIs_recommand() {
        return is_recommand;
    }

    public String getLike_count() {
        return like_count;
    }

    public String getLike_you() {
        return like_you;
    }

    public String getName() {
        return name;
    }

    public String getOwner_id() {
        return owner_id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPost_description() {
        return post_description;
    }

    public String getPost_image() {
        return post_image;
    }

    public String getPost_images() {
        return post_images;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getPrice() {
        return price;
    }

    public String getRelationship() {
        return relationship;
    }

    public int getSex() {
        return sex;
    }

    public String getTime() {
        return time;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setChannel_id(int channel_id) {
        this.channel_id = channel_id;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setDevice_token(String device_token) {
        this.device_token = device_token;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    /**
     * Writes the same field as setSex, so whichever of the two runs last decides the value.
     */
    public void setFabusex(int sex) {
        this.sex = sex;
    }

    public void setFavorite_count(String favorite_count) {
        this.favorite_count = favorite_count;
    }

    public void setFavorite_you(String favorite_you) {
        this.favorite_you = favorite_you;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_recommand(String is_recommand) {
        this.is_recommand = is_recommand;
    }

    public void setLike_count(String like_count) {
        this.like_count = like_count;
    }

    public void setLike_you(String like_you) {
        this.like_you = like_you;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOwner_id(String owner_id) {
        this.owner_id = owner_id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPost_description(String post_description) {
        this.post_description = post_description;
    }

    public void setPost_image(String post_image) {
        this.post_image = post_image;
    }

    public void setPost_images(String post_images) {
        this.post_images = post_images;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
