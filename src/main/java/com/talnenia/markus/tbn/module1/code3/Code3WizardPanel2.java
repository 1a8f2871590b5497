/*
 * Second wizard step, which works out which Java classes to generate from the ADL objects chosen
 * in the first step. readSettings reads that list and generateWhatToDo rebuilds newClasses from
 * scratch. Each channel event class becomes an Event template, and each factory component class
 * becomes a Component template that gets a handler stub for each matching subscription. The result
 * is shown in Code3VisualPanel2, and storeSettings puts the same list into the wizard settings
 * under NEWCLASSES. Going back and forward reruns readSettings, which clears the list first, so
 * old entries do not pile up.
 */
package com.talnenia.markus.tbn.module1.code3;

import com.talnenia.markus.tbn.module1.adl.ADLDataObject;
import com.talnenia.markus.tbn.module1.adl.model.Channel;
import com.talnenia.markus.tbn.module1.adl.model.Factory;
import com.talnenia.markus.tbn.module1.adl.model.Subscription;

import java.awt.Component;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.Exceptions;
import org.openide.util.HelpCtx;

public class Code3WizardPanel2 implements WizardDescriptor.Panel {

    private Component component;
    private ArrayList<ClassTemplate> newClasses = new ArrayList<ClassTemplate>();

    @Override
    public Component getComponent() {
        // Created lazily and kept, so generateWhatToDo and the wizard always work with the same
        // view instance.
        if (component == null) {
            component = new Code3VisualPanel2();
        }
        return component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * The step is always valid, so the listener methods below have no changes to report and keep
     * no listeners.
     */
    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public final void addChangeListener(ChangeListener l) {
    }

    @Override
    public final void removeChangeListener(ChangeListener l) {
    }

    @Override
    public void readSettings(Object settings) {
        // Expects the ADLOBJECTS property to hold the ArrayList of ADL objects picked in the first
        // step.
        ArrayList<ADLDataObject> adlObjects = (ArrayList<ADLDataObject>)((WizardDescriptor) settings).getProperty(Code3VisualPanel1.ADLOBJECTS);
        generateWhatToDo(adlObjects);
    }

    /**
     * Publishes the same newClasses instance under NEWCLASSES for the steps that create the files.
     */
    @Override
    public void storeSettings(Object settings) {
        System.out.println("Panel2.storeSettings");
        ((WizardDescriptor) settings).putProperty(Code3VisualPanel2.NEWCLASSES, newClasses);

    }

    /**
     * Linear search that matches on both the name and package properties; it returns null if none
     * match. This makes each fully qualified class appear only once, even when several channels,
     * factories or ADL files name it.
     */
    private ClassTemplate findClass(Collection<? extends ClassTemplate> newClasses, String className, String packagePath) {
        for (ClassTemplate clazz : newClasses) {
            if (className.equals(clazz.getProperties().get("name")) &&
                  packagePath.equals(clazz.getProperties().get("package"))) {
                return clazz;
            }
        }
        return null;
    }

    /**
     * Returns the first component whose factory name equals factoryName, or null if none does.
     */
    private com.talnenia.markus.tbn.module1.adl.model.Component findComponentByFactoryName(ADLDataObject adl, String factoryName) throws IOException {
        for (com.talnenia.markus.tbn.module1.adl.model.Component c : adl.getConfiguration().getComponents().getComponent()) {
            if (factoryName.equals(c.getFactoryName())) {
                return c;
            }
        }
        return null;
    }

    /**
     * Clears newClasses, then for each ADL object adds Event templates from channels and Component
     * templates with handler stubs from factories, and finally shows the result in the view.
     */
    private void generateWhatToDo(ArrayList<ADLDataObject> adlObjects) {
        // build the list of classes to create and show it to the user
        newClasses.clear();
        for (ADLDataObject adl : adlObjects) {
            try {
                for (Channel channel : adl.getConfiguration().getChannels().getChannel()) {
                    for (String eventClass : channel.getEventClass()) {
                        // The text after the last dot becomes the class name and the text before
                        // it the package; for example com.x.TickEvent gives TickEvent in com.x,
                        // and a name without a dot lies in the default package.
                        String className = eventClass.substring(eventClass.lastIndexOf('.') + 1);
                        String packagePath = eventClass.substring(0, Math.max(0, eventClass.lastIndexOf('.')));
                        if (findClass(newClasses, className, packagePath) == null) {
                            newClasses.add(new ClassTemplate(
                                    className,
                                    "Event",
                                    className,
                                    packagePath));
                        }
                    }
                }
                for (Factory factory : adl.getConfiguration().getFactories().getFactory()) {
                    String componentClass = factory.getComponentClass();
                    String className = componentClass.substring(componentClass.lastIndexOf('.') + 1);
                    String packagePath = componentClass.substring(0, Math.max(0, componentClass.lastIndexOf('.')));


                    // If another factory names the same component class, its template is reused,
                    // so stubs from both factories go into one class.
                    ClassTemplate clazz = findClass(newClasses, className, packagePath);
                    if (clazz == null) {
                        clazz = new ClassTemplate(
                                className,
                                "Component",
                                className,
                                packagePath);
                        newClasses.add(clazz);
                    }
                    // create method stubs
                    String factoryName = factory.getFactoryName();
                    com.talnenia.markus.tbn.module1.adl.model.Component c = findComponentByFactoryName(adl, factoryName);
                    // A factory that no component uses gets its class but no stubs.
                    if (c == null) {
                        continue;
                    }
                    // Subscriptions name components as factory:component; for example factory f1
                    // with component c1 gives "f1:c1".
                    String fullComponentName = factoryName + ":" + c.getComponentName();

                    for (Subscription subscription : adl.getConfiguration().getSubscriptions().getSubscription()) {
                        if (fullComponentName.equals(subscription.getComponentName())) {
                            String handlerName = subscription.getHandlerName();
                            // Drops the leading "handle" to get the event type; for example
                            // handleTick gives Tick, and the stub becomes public void
                            // handleTick(Tick event). Any other name takes an Object.
                            String eventName = handlerName.matches("handle.+") ? handlerName.substring("handle".length()) : "Object";
                            clazz.addMethod("\tpublic void " + handlerName + "(" + eventName + " event)" + " {\n\t\t//TODO: Add implementation here\n\t}");
                            // The stub's event type comes from the subscription's channel; import it
                            // when it lies in another package than the component.
                            for (Channel channel : adl.getConfiguration().getChannels().getChannel()) {
                                if (channel.getChannelName().equals(subscription.getChannelName())) {
                                    for (String eventClass : channel.getEventClass()) {
                                        if (eventClass.endsWith("." + eventName)
                                                && !packagePath.equals(eventClass.substring(0, eventClass.lastIndexOf('.')))) {
                                            clazz.addImport(eventClass);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (IOException ex) {
                Exceptions.printStackTrace(ex);
            }

        }
        ((Code3VisualPanel2) getComponent()).setNewClasses(newClasses);
    }

}
