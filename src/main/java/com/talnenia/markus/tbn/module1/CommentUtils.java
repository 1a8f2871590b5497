/*
 * Stores and reads an editor position and a zoom factor as XML comments on a schema2beans bean, so
 * this layout data travels inside the document. Each value sits in one comment whose text holds a
 * token and then comma-separated fields. The save methods rewrite the first comment that contains
 * the token, or add a new one. The getters parse that same comment and return null when it is
 * missing or malformed.
 */
package com.talnenia.markus.tbn.module1;

import java.awt.Point;

import org.netbeans.modules.schema2beans.BaseBean;
import org.w3c.dom.Comment;

public class CommentUtils {
    private static final String ZOOM_TOKEN = "nbm-zoom,";
    private static final String POS_TOKEN = "nbm-pos,";

    /**
     * Writes the token plus x and y, so (10, 20) becomes "nbm-pos,10,20". An existing position
     * comment is rewritten, so repeated saves update one comment instead of adding more.
     */
    public static void saveLocation(BaseBean component, Point location) {
        String newData = POS_TOKEN + location.x + "," + location.y;
        Comment oldComment = findComment(POS_TOKEN, component.comments());
        if (oldComment != null) {
            oldComment.setData(newData);
        } else {
            component.addComment(newData);
        }
    }

    /**
     * Splits the comment on commas: "nbm-pos,10,20" gives three parts, and parts 1 and 2 become x
     * and y. Fewer than three parts, or a part that is not an integer, yields null; extra parts
     * are ignored.
     */
    public static Point getLocation(BaseBean component) {
        Point point = null;
        Comment comment = findComment(POS_TOKEN, component.comments());
        if (comment != null) {
            String[] data = comment.getTextContent().split(",");
            if (data.length >= 3) {
                try {
                    point = new Point(Integer.parseInt(data[1]), Integer.parseInt(data[2]));
                } catch (NumberFormatException ex) {
                    System.err.println("Bad format on location-comment: \"" + comment.getTextContent() + "\"");
                }
            }
        }
        return point;
    }

    /**
     * Parses part 1 as a double, so "nbm-zoom,1.5" gives 1.5. Returns null if there is no zoom
     * comment, no second part, or the part is not a number.
     */
    public static Double getZoomFactor(BaseBean component) {
        Double zoom = null;
        Comment comment = findComment(ZOOM_TOKEN, component.comments());
        if (comment != null) {
            String[] data = comment.getTextContent().split(",");
            if (data.length >= 2) {
                try {
                    zoom = Double.parseDouble(data[1]);
                } catch (NumberFormatException ex) {
                    System.err.println("Bad format on zoom-comment: \"" + comment.getTextContent() + "\"");
                }
            }
        }
        return zoom;
    }

    /**
     * Uses the same replace-or-add scheme as saveLocation with the double's string form, so 1.5 is
     * stored as "nbm-zoom,1.5".
     */
    public static void saveZoomFactor(BaseBean component, double zoom) {
        String newData = ZOOM_TOKEN + zoom;
        Comment oldComment = findComment(ZOOM_TOKEN, component.comments());
        if (oldComment != null) {
            oldComment.setData(newData);
        } else {
            component.addComment(newData);
        }
    }

    /**
     * Returns the first comment whose text contains the token anywhere, not just at its start.
     * Returns null when none matches, including for an empty array.
     */
    private static Comment findComment(String contains, Comment[] comments) {
        for (Comment c : comments) {
            if (c.getData().contains(contains)) {
                return c;
            }
        }
        return null;
    }
}
