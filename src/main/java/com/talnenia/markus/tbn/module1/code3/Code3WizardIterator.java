/*
 * New File wizard that generates Java Event and Component classes from chosen ADL files. Step one
 * picks the ADL files, step two lists the classes to create. instantiate writes one file per
 * ClassTemplate into its package folder under the project's Java source root, from the template
 * registered for its type under Templates/code3.
 */
package com.talnenia.markus.tbn.module1.code3;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.netbeans.api.project.SourceGroup;
import org.netbeans.spi.project.ui.templates.support.Templates;
import org.openide.WizardDescriptor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;

public final class Code3WizardIterator implements WizardDescriptor.InstantiatingIterator {

    /** Folder of the system filesystem that holds the Event and Component templates. */
    private static final String TEMPLATES_FOLDER = "Templates/code3/";
    /** Source group type of Java source roots, as Java projects declare it. */
    private static final String SOURCES_TYPE_JAVA = "java";
    private int index;
    private WizardDescriptor wizard;
    private WizardDescriptor.Panel[] panels;

    @Override
    public void initialize(WizardDescriptor wizard) {
        this.wizard = wizard;
        index = 0;
        panels = new WizardDescriptor.Panel[]{
                    new Code3WizardPanel1(Templates.getProject(wizard)),
                    new Code3WizardPanel2()
                };
        // The New File wizard's own steps come first, less their trailing placeholder.
        String[] before = (String[]) wizard.getProperty(WizardDescriptor.PROP_CONTENT_DATA);
        String[] steps = Arrays.copyOf(before, before.length - 1 + panels.length);
        for (int i = 0; i < panels.length; i++) {
            JComponent c = (JComponent) panels[i].getComponent();
            steps[before.length - 1 + i] = c.getName();
            c.putClientProperty(WizardDescriptor.PROP_CONTENT_SELECTED_INDEX, i);
            c.putClientProperty(WizardDescriptor.PROP_CONTENT_DATA, steps);
        }
    }

    @Override
    public Set instantiate() throws IOException {
        Project project = Templates.getProject(wizard);
        SourceGroup[] groups = ProjectUtils.getSources(project).getSourceGroups(SOURCES_TYPE_JAVA);
        if (groups.length == 0) {
            throw new IOException("The project has no Java source root");
        }
        FileObject root = groups[0].getRootFolder();
        Set<FileObject> created = new LinkedHashSet<FileObject>();
        ArrayList<ClassTemplate> newClasses = (ArrayList<ClassTemplate>) wizard.getProperty(Code3VisualPanel2.NEWCLASSES);
        for (ClassTemplate clazz : newClasses) {
            String packagePath = (String) clazz.getProperties().get("package");
            FileObject folder = FileUtil.createFolder(root, packagePath.replace('.', '/'));
            DataObject template = DataObject.find(FileUtil.getConfigFile(
                    TEMPLATES_FOLDER + clazz.getProperties().get("templateType") + ".java"));
            created.add(clazz.create(DataFolder.findFolder(folder), template).getPrimaryFile());
        }
        return created;
    }

    @Override
    public void uninitialize(WizardDescriptor wizard) {
        panels = null;
    }

    @Override
    public WizardDescriptor.Panel current() {
        return panels[index];
    }

    @Override
    public String name() {
        return (index + 1) + ". from " + panels.length;
    }

    @Override
    public boolean hasNext() {
        return index < panels.length - 1;
    }

    @Override
    public boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public void nextPanel() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        index++;
    }

    @Override
    public void previousPanel() {
        if (!hasPrevious()) {
            throw new NoSuchElementException();
        }
        index--;
    }

    @Override
    public void addChangeListener(ChangeListener l) {
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
    }
}
