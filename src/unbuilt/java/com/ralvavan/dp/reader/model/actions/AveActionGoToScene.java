package com.ralvavan.dp.reader.model.actions;

/**
 * class describing the action : AveActionGoToScene 
 *
 */
public class AveActionGoToScene extends AveActionDescription
{
    /** Article identifier */
    private int _articleId;
    /** Scene identifier to go to */
    private String _sceneId;

    public AveActionGoToScene() {
        // -23 is the same code that createActionDescription and nameToType use for goToScene.
        super(-23);
        _articleId = -1;
        _sceneId   = null;
    }
}
