/*
 * Keeps opened WebViewWindow objects in last-in-first-out order, so callers can push one, pop the
 * newest, or close them all at once.
 */
package com.alipay.sdk.m.f;

import com.alipay.sdk.auth.widget.WebViewWindow;

import java.util.Iterator;
import java.util.Stack;

public class WindowStack {
    private final Stack<WebViewWindow> windows = new Stack<>();

    public WindowStack() {
    }

    public void push(WebViewWindow window) {
        this.windows.push(window);
    }

    public boolean isEmpty() {
        return this.windows.isEmpty();
    }

    public WebViewWindow pop() {
        return this.windows.pop();
    }

    /**
     * Walks the windows from bottom to top and calls b() on each, then empties the stack. An empty
     * stack is left untouched.
     */
    public void closeAll() {
        if(!this.isEmpty()) {
            Iterator<WebViewWindow> iterator = this.windows.iterator();

            while(iterator.hasNext()) {
                WebViewWindow window = iterator.next();
                window.b();
            }

            this.windows.clear();
        }

    }
}
