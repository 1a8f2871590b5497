/*
 * Holds the inputs for one generated Java source file and renders it through a NetBeans
 * data-object template. The constructor puts the template type, name and package into the
 * parameter map. addImport and addMethod add content, and create copies both collections into that
 * same map as arrays before passing the map to the template.
 */
package com.talnenia.markus.tbn.module1.code3;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;

public class ClassTemplate {

    /**
     * A set, so adding the same import path twice leaves one entry; iteration order is not
     * defined.
     */
    private Set<String> imports = new HashSet<String>();
    private LinkedList<String> methods = new LinkedList<String>();
    private Map<String, Object> map = new HashMap<String, Object>();
    private String fileName;

    public ClassTemplate(String fileName, String templateType, String name, String packagePath) {
        this.fileName = fileName;
        map.put("templateType", templateType);
        map.put("name", name);
        map.put("package", packagePath);
    }

    public  void addImport(String packagePath)     {
        imports.add(packagePath);
    }
    public  void addMethod(String method)  {
        methods.add(method);
    }

    /**
     * Call this after every addImport and addMethod call; it copies the current collections into
     * the map each time it runs.
     */
    public DataObject create(DataFolder targetFolder, DataObject template) throws IOException{
        map.put("imports", imports.toArray());
        map.put("methods", methods.toArray());

        return template.createFromTemplate(targetFolder, fileName, map);
    }

    /**
     * Returns the live map, not a copy, so callers read and change the same entries that create
     * passes on.
     */
    public Map<String, Object> getProperties() {
        return map;
    }
}
