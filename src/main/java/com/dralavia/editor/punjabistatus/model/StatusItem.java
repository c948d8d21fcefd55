/*
 * Holds the changeable text of one status, read by both adapters and rewritten by the pager's edit
 * listeners.
 */
package com.dralavia.editor.punjabistatus.model;

public class StatusItem {
    String text;


    public StatusItem(String text) {
        this.text = text;
    }




    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }


}
