/*
 * Base for multiview top components that can reload their content and supply a toolbar component.
 */
package com.talnenia.markus.tbn.module1;

import javax.swing.JComponent;

import org.openide.windows.TopComponent;

public abstract class AbstractTopMultiViewPanel extends TopComponent {
	public abstract void reload();
	/**
	 * @return the toolbarComponent
	 */
	public abstract JComponent getToolbarComponent(); 
}
