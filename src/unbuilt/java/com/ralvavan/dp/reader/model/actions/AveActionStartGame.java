/*
 * Game-start action of type 812 that also supplies XML through IAveActionXML.
 * createActionDescription maps 812 to AveGenAction, so this class is built directly.
 */
package com.ralvavan.dp.reader.model.actions;

public class AveActionStartGame extends AveActionDescription  implements IAveActionXML
{
    
    private int _timeLeft;

    private int _score;
    
    public void setTimeLeft(int timeLeft)
    {
        _timeLeft=timeLeft;
    }

    public void setScore(int score)
    {
        _score=score;
    }
    public AveActionStartGame()
    {
        super(812);
    }

	@Override
	public String getXML() {
		String xml;
		
		// The XML is fixed; time left and score never enter it and appear only in toString.
		xml = "<action targetId='self' name='start' />";
		return xml;
	}
	
	   /**
     * Return the string representation of the action
     */
    public String toString(){
        return "(AveActionStartGame contentID:"+ getContentID() +" timeLeft:"+ _timeLeft +" score:"+ _score +")";
    }
}
