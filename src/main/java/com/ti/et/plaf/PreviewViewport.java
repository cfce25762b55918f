package com.ti.et.plaf;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

import javax.swing.JViewport;
import javax.swing.ViewportLayout;

/**
 * A viewport that shows a view smaller than itself in its middle, as a preview, instead of in its
 * top left corner.
 */
public class PreviewViewport extends JViewport {

    private static final long serialVersionUID = 1L;

    @Override
    protected LayoutManager createLayoutManager() {
        return new ViewportLayout() {
            private static final long serialVersionUID = 1L;

            @Override
            public void layoutContainer(Container parent) {
                // The default layout runs first to size the view and apply the scroll position;
                // only then is the view moved.
                super.layoutContainer(parent);
                Component view = getView();
                if (view == null) {
                    return;
                }
                Dimension extent = getExtentSize();
                Dimension size = view.getSize();
                // The view is centered only when it is smaller; otherwise it keeps the scrolled
                // position. For example, extent 400 and view 300 give x = 50.
                int x = size.width < extent.width ? (extent.width - size.width) / 2 : view.getX();
                int y = size.height < extent.height ? (extent.height - size.height) / 2 : view.getY();
                view.setLocation(x, y);
            }
        };
    }
}
