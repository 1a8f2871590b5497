/*
 * Runs the code3 wizard end to end without a window: a stub project whose Java root is src/ in a
 * memory filesystem, an ADL file under it, both panels stepped by hand, then instantiate, checking
 * which classes were created and what the Ping and Pong sources hold.
 */
package com.talnenia.markus.tbn.module1.code3;

import com.talnenia.markus.tbn.module1.adl.ADLDataObject;

import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.junit.Test;
import org.netbeans.api.project.Project;
import org.netbeans.api.project.SourceGroup;
import org.netbeans.api.project.Sources;
import org.netbeans.spi.project.support.GenericSources;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class Code3WizardIteratorTest {

    /** A project whose only Java source root is src/ under a memory filesystem. */
    private static class JavaProject implements Project, Sources {

        /**
         * The project directory, the root of the memory filesystem, under which src/ is looked up
         * on each call.
         */
        private final FileObject dir;

        JavaProject(FileObject dir) {
            this.dir = dir;
        }

        /**
         * Answers only "java", the type Code3WizardIterator asks for; any other type gets an empty
         * array.
         */
        public SourceGroup[] getSourceGroups(String type) {
            return "java".equals(type)
                    ? new SourceGroup[]{GenericSources.group(this, dir.getFileObject("src"), "src", "Sources", null, null)}
                    : new SourceGroup[0];
        }

        public void addChangeListener(ChangeListener l) {
        }

        public void removeChangeListener(ChangeListener l) {
        }

        public FileObject getProjectDirectory() {
            return dir;
        }

        public Lookup getLookup() {
            // The lookup holds the project itself, so it also serves as the project's Sources.
            return Lookups.singleton(this);
        }
    }

    @Test
    public void finishWritesEventAndComponentClassesWithHandlerStubs() throws Exception {
        FileObject dir = FileUtil.createMemoryFileSystem().getRoot();
        Project project = new JavaProject(dir);
        // createData also makes the missing src/org/example folders, placing the file under the
        // source root.
        FileObject adl = FileUtil.createData(dir, "src/org/example/ping.adl");
        try (OutputStream out = adl.getOutputStream()) {
            // PongEvent moves to another package than the Ping component that handles it, and a
            // factory that no component uses is added.
            out.write(new String(Files.readAllBytes(Paths.get("examples/example.adl")), "UTF-8")
                    .replace("org.example.ping.PongEvent", "org.example.events.PongEvent")
                    .replace("<tns:factories>", "<tns:factories><tns:factory><tns:factoryName>IdleFactory</tns:factoryName>"
                            + "<tns:componentClass>org.example.ping.Idle</tns:componentClass></tns:factory>").getBytes("UTF-8"));
        }

        // The descriptor's own panel list is only a holder; the iterator supplies its panels, and
        // the descriptor carries the properties.
        WizardDescriptor wizard = new WizardDescriptor(new WizardDescriptor.Panel[]{new Code3WizardPanel2()});
        // Templates.getProject reads the project from this property, both for panel 1 and for
        // instantiate.
        wizard.putProperty("project", project);
        // initialize keeps every entry but the last, so two entries plus two panel names give the
        // three steps asserted below.
        wizard.putProperty(WizardDescriptor.PROP_CONTENT_DATA, new String[]{"Choose File Type", "..."});
        Code3WizardIterator iterator = new Code3WizardIterator();
        iterator.initialize(wizard);
        Code3WizardPanel1 first = (Code3WizardPanel1) iterator.current();
        assertArrayEquals(new String[]{"Choose File Type", "Choose ADL file(s)", "Review changes"},
                (String[]) ((JComponent) first.getComponent()).getClientProperty(WizardDescriptor.PROP_CONTENT_DATA));
        // The first panel stays invalid until setValid is called.
        assertFalse(first.isValid());
        ((Code3VisualPanel1) first.getComponent()).getAdlObjects().add((ADLDataObject) DataObject.find(adl));
        first.setValid(true);
        // The order matters: panel 1 publishes ADLOBJECTS, panel 2 reads it and stores NEWCLASSES,
        // and instantiate reads that list.
        first.storeSettings(wizard);
        iterator.nextPanel();
        iterator.current().readSettings(wizard);
        iterator.current().storeSettings(wizard);
        Set created = iterator.instantiate();

        // Five files: PingEvent, PongEvent, Ping, Pong and Idle, each checked below.
        assertEquals(5, created.size());
        FileObject pkg = dir.getFileObject("src/org/example/ping");
        assertNotNull(pkg.getFileObject("PingEvent.java"));
        assertNotNull(pkg.getFileObject("Idle.java"));
        assertNotNull(dir.getFileObject("src/org/example/events/PongEvent.java"));
        String ping = pkg.getFileObject("Ping.java").asText();
        assertTrue(ping, ping.startsWith("package org.example.ping;"));
        // Ping handles PongEvent from another package, so it imports it; Pong's PingEvent shares
        // its package, so Pong has no import.
        assertTrue(ping, ping.contains("import org.example.events.PongEvent;"));
        assertTrue(ping, ping.contains("public class Ping {"));
        assertTrue(ping, ping.contains("public void handlePongEvent(PongEvent event)"));
        String pong = pkg.getFileObject("Pong.java").asText();
        assertTrue(pong, pong.contains("public void handlePingEvent(PingEvent event)"));
        assertFalse(pong, pong.contains("import"));
    }
}
