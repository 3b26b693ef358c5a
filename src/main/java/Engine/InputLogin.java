/*
 * Holds the layout and text fields of a login screen. Input and Click always return false, and
 * Open, TestState and Draw have empty bodies, so visible never becomes true.
 */
package Engine;

import org.newdawn.slick.Graphics;

public class InputLogin{

	private boolean visible = false;
	
	private int originX = 20;
	private int originY = 100;
	private int itemCount = 3;
	private int selectedRow = 0;
	
	private int boxWidth = 230;
	private int rowHeight = 45;
	private int rowSpacing = 43;
	
	private String usernameText = "";
	private String passwordText = "";
	private String serverText = "";

	public InputLogin(){
		
	}
	
	public void Open(){
	}
	
	public void Close(){
		visible = false;
	}
	
	public boolean Input(int keyCode, char keyCharacter){
		return false;
	}
	
	public boolean Click(int x, int y){
		return false;
	}
	
	/**
	 * Wraps the selection within rows 0 to 2.
	 */
	public void MoveSelector(int dir){
		selectedRow += dir;
		if (selectedRow < 0){
			selectedRow = 2;
			return;
		}else
			if (selectedRow > 2){
				selectedRow = 0;
			}
	}
	
	public void TestState(){
		
	}
	
	public void Draw(Graphics graphics){
				
	}
}
