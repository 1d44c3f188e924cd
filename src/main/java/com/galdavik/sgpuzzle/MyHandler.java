package com.galdavik.sgpuzzle;

public class MyHandler
{
	public static class EditBoxMessage
	{
		public String title;
		public String content;
		public int inputMode;
		public int inputFlag;
		public int returnType;
		public int maxLength;
		public MyListener listener;

		public EditBoxMessage(String title, String content, int inputMode, int inputFlag,
				int returnType, int maxLength, MyListener listener)
		{
			this.title = title;
			this.content = content;
			this.inputMode = inputMode;
			this.inputFlag = inputFlag;
			this.returnType = returnType;
			this.maxLength = maxLength;
			this.listener = listener;
		}
	}
}
