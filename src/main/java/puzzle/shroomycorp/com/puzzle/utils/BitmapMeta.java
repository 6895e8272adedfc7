/*
 * Holds a bitmap's width and height; the constructor takes height first.
 */
package puzzle.shroomycorp.com.puzzle.utils;

public class BitmapMeta {
    public int width;
    public int height;

    public BitmapMeta(int height, int width){
        this.height = height;
        this.width = width;
    }
}
