/*
 * First wizard step: hosts Code3VisualPanel1, where the user picks the ADL files of the project.
 * The visual panel calls setValid after each add or remove, which fires a change so the wizard
 * enables Next only while at least one file is listed. storeSettings publishes the chosen ADL
 * objects under Code3VisualPanel1.ADLOBJECTS for Code3WizardPanel2.
 */
package com.talnenia.markus.tbn.module1.code3;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.netbeans.api.project.Project;
import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

public class Code3WizardPanel1 implements WizardDescriptor.Panel {

    private final Project project;
    private final ChangeSupport changeSupport = new ChangeSupport(this);
    private Code3VisualPanel1 component;
    private boolean valid;

    public Code3WizardPanel1(Project project) {
        this.project = project;
    }

    @Override
    public Component getComponent() {
        if (component == null) {
            component = new Code3VisualPanel1(project, this);
        }
        return component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
        changeSupport.fireChange();
    }

    @Override
    public final void addChangeListener(ChangeListener l) {
        changeSupport.addChangeListener(l);
    }

    @Override
    public final void removeChangeListener(ChangeListener l) {
        changeSupport.removeChangeListener(l);
    }

    @Override
    public void readSettings(Object settings) {
    }

    @Override
    public void storeSettings(Object settings) {
        ((WizardDescriptor) settings).putProperty(Code3VisualPanel1.ADLOBJECTS, ((Code3VisualPanel1) getComponent()).getAdlObjects());
    }
}
