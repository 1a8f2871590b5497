/*
 * Checks that the layout comments CommentUtils keeps on ADL beans, a component position and a
 * configuration zoom factor, are written into the XML and read back after parsing, and that
 * comments in the wrong shape read as null. Both tests parse examples/example.adl from the working
 * directory.
 */
package com.talnenia.markus.tbn.module1;

import com.talnenia.markus.tbn.module1.adl.model.Component;
import com.talnenia.markus.tbn.module1.adl.model.Configuration;

import java.awt.Point;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class CommentUtilsTest {

    @Test
    public void layoutCommentsSurviveWriteAndParse() throws Exception {
        Configuration configuration = Configuration.createGraph(new FileInputStream("examples/example.adl"));
        // The example starts without a zoom comment, so the 1.5 read back later can only come from
        // saveZoomFactor.
        assertNull(CommentUtils.getZoomFactor(configuration));
        Component component = configuration.getComponents().getComponent(0);
        CommentUtils.saveLocation(component, new Point(1, 2));
        // A second save on the same component must replace the first comment; the check below and
        // the expected (10, 20) both depend on that.
        CommentUtils.saveLocation(component, new Point(10, 20));
        CommentUtils.saveZoomFactor(configuration, 1.5);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        configuration.write(out);
        String xml = out.toString("UTF-8");
        // indexOf equals lastIndexOf only when the text occurs at most once, so two stored
        // positions would make them differ.
        assertEquals("a second save rewrites the one comment", xml.indexOf("nbm-pos,"), xml.lastIndexOf("nbm-pos,"));

        Configuration reread = Configuration.createGraph(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(new Point(10, 20), CommentUtils.getLocation(reread.getComponents().getComponent(0)));
        // The second component was never given a position, so it reads back as null rather than a
        // default point.
        assertNull(CommentUtils.getLocation(reread.getComponents().getComponent(1)));
        // A delta of 0.0 demands the exact value, which 1.5 keeps because it has an exact double
        // form.
        assertEquals(1.5, CommentUtils.getZoomFactor(reread), 0.0);
    }

    @Test
    public void malformedCommentsGiveNull() throws Exception {
        Configuration configuration = Configuration.createGraph(new FileInputStream("examples/example.adl"));
        // "nbm-pos,10" lacks the second coordinate and "nbm-pos,x,20" has a non-numeric one; each
        // must give null without an exception.
        configuration.getComponents().getComponent(0).addComment("nbm-pos,10");
        configuration.getComponents().getComponent(1).addComment("nbm-pos,x,20");
        // A zoom value that is not a number also reads as null.
        configuration.addComment("nbm-zoom,big");
        assertNull(CommentUtils.getLocation(configuration.getComponents().getComponent(0)));
        assertNull(CommentUtils.getLocation(configuration.getComponents().getComponent(1)));
        assertNull(CommentUtils.getZoomFactor(configuration));
    }
}
