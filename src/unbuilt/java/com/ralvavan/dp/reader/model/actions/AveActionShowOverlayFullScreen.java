/*
 * Full-screen overlay action of type 806, built from "806" or "showOverlayFullScreen"; no extra
 * data.
 */
package com.ralvavan.dp.reader.model.actions;

public class AveActionShowOverlayFullScreen extends AveActionDescription
{
    public AveActionShowOverlayFullScreen(){
        super(806);
    }
}
