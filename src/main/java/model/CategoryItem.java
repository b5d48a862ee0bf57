/*
 * Mutable holder of one parsed entry: text fields from the listing plus random numbers and colour
 * texts drawn for it, all public and unchecked.
 */
package model;

/** A category or latest entry, with the values the loader draws for it. */
public class CategoryItem {

    public String catName;
    public String images;
    public String message;
    public String meaning;
    public String author;
    public String cid;
    public int pickedNumber;
    public int vip;
    public String autoImg;
    public String headline;
    public String pickedText;
    public int extraInt1;
    public int extraInt2;
    public int rangeNumber;
    public String extraText1;
    public String extraText2;
}
