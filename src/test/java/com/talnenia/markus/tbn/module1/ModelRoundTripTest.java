/*
 * Parses the example ADL and topology files into their bean graphs and writes them back, expecting
 * the output to equal the file text, so a read and write cycle loses nothing. Spot checks first
 * prove the parse reached nested elements and attributes.
 */
package com.talnenia.markus.tbn.module1;

import com.talnenia.markus.tbn.module1.adl.model.Configuration;
import com.talnenia.markus.tbn.module1.topology.model.Topology;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ModelRoundTripTest {

    private static String read(String path) throws Exception {
        // The text is decoded as UTF-8, the same charset the written output is decoded with, and
        // trimmed so surrounding whitespace cannot fail the comparison.
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8).trim();
    }

    @Test
    public void adlFileIsWrittenBackUnchanged() throws Exception {
        Configuration configuration = Configuration.createGraph(new FileInputStream("examples/example.adl"));
        // Counting the factories and reading the first start channel show that nested lists were
        // filled before the write.
        assertEquals(2, configuration.getFactories().sizeFactory());
        assertEquals("pingChannel", configuration.getStartSequence().getStartChannels().getChannelName(0));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        configuration.write(out);
        assertEquals(read("examples/example.adl"), out.toString("UTF-8").trim());
    }

    @Test
    public void topologyFileIsWrittenBackUnchanged() throws Exception {
        Topology topology = Topology.createGraph(new FileInputStream("examples/example-topology.xml"));
        assertEquals("3", topology.getNodes().getAttributeValue("number"));
        // getLink(1) is the second link, so an attribute on an entry past the first is checked
        // too.
        assertEquals("0.1", topology.getLinks().getLink(1).getAttributeValue("loss_rate"));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        topology.write(out);
        assertEquals(read("examples/example-topology.xml"), out.toString("UTF-8").trim());
    }
}
