/*
 * Builds the form for each section that the ADL design view opens, choosing by the key's runtime
 * class: the Configuration root, a Factory, Component, Channel, Binding or Subscription, and the
 * start sequence's StartComponents and StartChannels. Each form is attached to the editor's
 * content view, which must be a SectionView.
 */
package com.talnenia.markus.tbn.module1.adl;

import com.talnenia.markus.tbn.module1.adl.model.Binding;
import com.talnenia.markus.tbn.module1.adl.model.Channel;
import com.talnenia.markus.tbn.module1.adl.model.Component;
import com.talnenia.markus.tbn.module1.adl.model.Configuration;
import com.talnenia.markus.tbn.module1.adl.model.Factory;
import com.talnenia.markus.tbn.module1.adl.model.StartChannels;
import com.talnenia.markus.tbn.module1.adl.model.StartComponents;
import com.talnenia.markus.tbn.module1.adl.model.Subscription;

import org.netbeans.modules.xml.multiview.ui.InnerPanelFactory;
import org.netbeans.modules.xml.multiview.ui.SectionInnerPanel;
import org.netbeans.modules.xml.multiview.ui.SectionView;
import org.netbeans.modules.xml.multiview.ui.ToolBarDesignEditor;

public class PanelFactory implements InnerPanelFactory {

    private ADLDataObject dObj;
    ToolBarDesignEditor editor;

    public PanelFactory(ToolBarDesignEditor editor, ADLDataObject dObj) {
        this.dObj = dObj;
        this.editor = editor;
    }

    public SectionInnerPanel createInnerPanel(Object key) {
        SectionView view = (SectionView) editor.getContentView();
        if (key instanceof Factory) {
            return new FactoryPanel(view, dObj, (Factory) key);
        } else if (key instanceof Component) {
            return new ComponentPanel(view, dObj, (Component) key);
        } else if (key instanceof Channel) {
            return new ChannelPanel(view, dObj, (Channel) key);
        } else if (key instanceof Binding) {
            return new BindingPanel(view, dObj, (Binding) key);
        } else if (key instanceof Subscription) {
            return new SubscriptionPanel(view, dObj, (Subscription) key);
        } else if (key instanceof StartComponents) {
            return new StartComponentsPanel(view, dObj, (StartComponents) key);
        } else if (key instanceof StartChannels) {
            return new StartChannelsPanel(view, dObj, (StartChannels) key);
        }
        return new ConfigurationPanel(view, dObj, (Configuration) key);
    }
}
