/*
 * Shows a full-screen dialog with Cancel and Send buttons over a text field, and cleans what the
 * user types before it leaves the dialog. Each edit runs through afterTextChanged, which cuts the
 * text at 11 lines, wraps lines at 18 characters and cuts again, then writes the text back with
 * emoji removed if the last cut or emoji check raised a flag. The mIsCRLF and mIsEmoji fields
 * carry those results from replaceCRLF and replace back to their callers, so each flag must be
 * read right after its call. Send (with non-empty text) and Cancel both close the keyboard,
 * dismiss the dialog, notify the listener and call the native editTextClose.
 */
package jp.co.zenvanex.sangokushi;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavik.sgpuzzle.MyListener;
import com.galdavik.sgpuzzle.yyh.R;

/**
 * Acts as its own TextWatcher and button click listener. Both button paths cast the listener to
 * MyNativeListener and the context to Activity, so the objects passed to the constructor must be
 * of those types at runtime.
 */
public class MyEditBoxDialog extends Dialog implements TextWatcher, View.OnClickListener {
				
	// ============================定数===============================================================
	private final int kEditBoxInputModeAny = 0;
	private final int kEditBoxInputModeEmailAddr = 1;
	private final int kEditBoxInputModeNumeric = 2;
	private final int kEditBoxInputModePhoneNumber = 3;
	private final int kEditBoxInputModeUrl = 4;
	private final int kEditBoxInputModeDecimal = 5;
	private final int kEditBoxInputModeSingleLine = 6;
	
	/**
	 * These codes are compared with the inputFlag and returnType arguments in onCreate. They are
	 * final fields with constant initializers, which Java treats as constant variables, so they
	 * can serve as case labels.
	 */
	private final int kEditBoxInputFlagPassword = 0;
	private final int kEditBoxInputFlagSensitive = 1;
	private final int kEditBoxInputFlagInitialCapsWord = 2;
	private final int kEditBoxInputFlagInitialCapsSentence = 3;
	private final int kEditBoxInputFlagInitialCapsAllCharacters = 4;
	
	private final int kKeyboardReturnTypeDefault = 0;
	private final int kKeyboardReturnTypeDone = 1;
	private final int kKeyboardReturnTypeSend = 2;
	private final int kKeyboardReturnTypeSearch = 3;
	private final int kKeyboardReturnTypeGo = 4;
	
	/**
	 * Set as the view ids of the two buttons, so onClick can tell them apart through getId.
	 */
	private final int kButtonIdCancel = 0;
	private final int kButtonIdSend = 1;
	
	private static String message;
	
	/**
	 * 絵文字フラグ
	 */
	private boolean mIsEmoji = false;
	/**
	 * 改行フラグ
	 */
	private boolean mIsCRLF = false;
	/**
	 * オーバーフローフラグ
	 */
	private boolean bLines = false;

	/**
	 * Set to the whole text before each edit by beforeTextChanged.
	 */
	private String beforeStr = null;
	private Context mContext = null;
	
	/**
	 * Set to the whole text during each edit by onTextChanged; the Send path falls back to it if
	 * processing the live field throws.
	 */
	String onStr = null;

	// 2つのコードポイントで構成される絵文字（キーキャップ、国旗）
	int[][] utf8_0 = { 
		{ 0x20E3, 0x23 },
		{ 0x20E3, 0x30 },
		{ 0x20E3, 0x31 },
		{ 0x20E3, 0x32 },
		{ 0x20E3, 0x33 },
		{ 0x20E3, 0x34 },
		{ 0x20E3, 0x35 },
		{ 0x20E3, 0x36 },
		{ 0x20E3, 0x37 },
		{ 0x20E3, 0x38 },
		{ 0x20E3, 0x39 },

		{ 0x1F1F3, 0x1F1E8 }, 
		{ 0x1F1EA, 0x1F1E9 },
		{ 0x1F1F8, 0x1F1EA },
		{ 0x1F1E7, 0x1F1EB },
		{ 0x1F1E7, 0x1F1EC },
		{ 0x1F1F9, 0x1F1EE },
		{ 0x1F1F5, 0x1F1EF },
		{ 0x1F1F7, 0x1F1F0 },
		{ 0x1F1FA, 0x1F1F7 },
		{ 0x1F1F8, 0x1F1FA },
		};
	
	// 単独の絵文字コードポイント
	int[] utf8_1 = { 0xA9, 0xAE, 0x2002, 0x2003, 0x2005, 0x203C, 0x2049,
			0x2122, 0x2139, 0x21A9, 0x21AA, 0x231A, 0x231B, 0x23F0,
			0x23F3, 0x24C2, 0x25AA, 0x25AB, 0x25B6, 0x25C0, 0x2600,
			0x2601, 0x260E, 0x2611, 0x2614, 0x2615, 0x261D, 0x263A,
			0x2660, 0x2663, 0x2665, 0x2666, 0x2668, 0x267B, 0x267F,
			0x2693, 0x26A0, 0x26A1, 0x26AA, 0x26AB, 0x26BD, 0x26BE,
			0x26C4, 0x26C5, 0x26C6, 0x26CE, 0x26D4, 0x26EA, 0x26F2,
			0x26F3, 0x26F5, 0x26FA, 0x26FD, 0x2702, 0x2705, 0x270F,
			0x2712, 0x2714, 0x2716, 0x2728, 0x2733, 0x2734, 0x2744,
			0x2747, 0x274C, 0x274E, 0x2757, 0x2764, 0x27A1, 0x27B0,
			0x27BF, 0x2934, 0x2935, 0x2B1B, 0x2B1C, 0x2B50, 0x2B55,
			0x3030, 0x303D, 0x3297, 0x3299, 0x1F004, 0x1F0CF, 0x1F170,
			0x1F171, 0x1F17E, 0x1F17F, 0x1F18E, 0x1F201, 0x1F202,
			0x1F21A, 0x1F22F, 0x1F250, 0x1F251, 0x1F30F, 0x1F311,
			0x1F319, 0x1F31B, 0x1F31F, 0x1F320, 0x1F330, 0x1F331,
			0x1F334, 0x1F335, 0x1F3C6, 0x1F3C8, 0x1F3CA, 0x1F411,
			0x1F412, 0x1F414, 0x1F440, 0x1F4EE, 0x1F4F6, 0x1F4F7,
			0x1F503, 0x1F60F, 0x1F616, 0x1F618, 0x1F61A, 0x1F62D,
			0x1F635, 0x1F680, 0x1F687, 0x1F689, 0x1F68C, 0x1F68F,
			0x1F695, 0x1F697, 0x1F699, 0x1F69A, 0x1F6A2, 0x1F6A4,
			0x1F6A5, 0x1F6B2, 0x1F6B6, 0x1F6C0 };

	// 絵文字のコードポイント範囲（下限、上限）
	int[][] utf8_2 = {
		{ 0x2194, 0x2199 }, { 0x23E9, 0x23EC },
		{ 0x25FB, 0x25FE }, { 0x2648, 0x2653 },
		{ 0x2708, 0x270C }, { 0x2753, 0x2755 },
		{ 0x2795, 0x2797 }, { 0x2B05, 0x2B07 },
		{ 0x1F191, 0x1F19A }, { 0x1F232, 0x1F23A },
		{ 0x1F300, 0x1F30C }, { 0x1F313, 0x1F315 },
		{ 0x1F337, 0x1F34A }, { 0x1F34C, 0x1F34F },
		{ 0x1F351, 0x1F37B }, { 0x1F380, 0x1F393 },
		{ 0x1F3A0, 0x1F3C4 }, { 0x1F3E0, 0x1F3E3 },
		{ 0x1F3E5, 0x1F3F0 }, { 0x1F40C, 0x1F40E },
		{ 0x1F417, 0x1F429 }, { 0x1F42B, 0x1F43E },
		{ 0x1F442, 0x1F464 }, { 0x1F466, 0x1F46B },
		{ 0x1F46E, 0x1F4AC }, { 0x1F4AE, 0x1F4B5 },
		{ 0x1F4B8, 0x1F4EB }, { 0x1F4F0, 0x1F4F4 },
		{ 0x1F4F9, 0x1F4FC }, { 0x1F50A, 0x1F514 },
		{ 0x1F516, 0x1F52B }, { 0x1F52E, 0x1F53D },
		{ 0x1F550, 0x1F55B }, { 0x1F5FC, 0x1F606 },
		{ 0x1F609, 0x1F60D }, { 0x1F612, 0x1F614 },
		{ 0x1F61C, 0x1F61E }, { 0x1F620, 0x1F625 },
		{ 0x1F628, 0x1F62B }, { 0x1F630, 0x1F633 },
		{ 0x1F637, 0x1F640 }, { 0x1F645, 0x1F64F },
		{ 0x1F683, 0x1F685 }, { 0x1F691, 0x1F693 },
		{ 0x1F6A7, 0x1F6AD }, { 0x1F6B9, 0x1F6BE },
	};

	// ============================コンストラクタ===============================================================
	/**
	 * コンストラクタ
	 *
	 * @param context
	 * 	            コンテキスト
	 * @param title
	 *              エディットボックスのタイトル
	 * @param message
	 *              エディットボックスの文字
	 * @param inputMode
	 *              エディットボックスのINPUTMODE, EDITBOX_INPUT_MODE_ANY=0, EDITBOX_INPUT_MODE_EMAILADDR=1,
	 *              EDITBOX_INPUT_MODE_NUMERIC = 2, EDITBOX_INPUT_MODE_PHONENUMBER = 3, EDITBOX_INPUT_MODE_URL = 4,
	 *              EDITBOX_INPUT_MODE_DECIMAL = 5, EDITBOX_INPUT_MODE_SINGLELINE = 6
	 * @param inputFlag
	 *              エディットボックスのINPUTFLAG, EDITBOX_INPUT_FLAG_PASSWORD=0, EDITBOX_INPUT_FLAG_SENSITIVE=1,
	 *              EDITBOX_INPUT_FLAG_INITIAL_CAPS_WORD = 2, EDITBOX_INPUT_FLAG_INITIAL_CAPS_SENTENCE = 3,
	 *              EDITBOX_INPUT_FLAG_INITIAL_CAPS_ALL_CHARACTERS = 4
	 * @param returnType
	 *              テキストボックスの標準ボタンのTYPE, KEYBOARD_RETURNTYPE_DEFAULT = 0, KEYBOARD_RETURNTYPE_DONE = 1,
	 *              KEYBOARD_RETURNTYPE_SEND = 2, KEYBOARD_RETURNTYPE_SEARCH = 3,
	 * 				KEYBOARD_RETURNTYPE_GO = 4,
	 * @param maxLength
	 *              エディットボックスのMAXLength（未使用、常に198）
	 * @param listener
	 *              リスナー
	 */
	public MyEditBoxDialog(Context context, String title, String message, int inputMode,
			int inputFlag, int returnType, int maxLength, MyListener listener) {
		// The full-screen, translucent, no-title theme makes the dialog cover the whole screen.
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		mContext = context;
		
		this.mTitle = title;
		this.mMessage = message;
		this.mInputMode = inputMode;
		this.mInputFlag = inputFlag;
		this.mReturnType = returnType;
		
		// The field is final, so it must be assigned here; the value feeds the LengthFilter built
		// in onCreate.
		this.mMaxLength = 198;
		this.listener = listener;
	}

	// ============================独自メソード===============================================================
	/**
	 * 自動改行
	 * 
	 * @param strMsg
	 *            改行変更された文字列
	 * @param strCode
	 *            チェックしたい文字(エンターコード、改行コード等)
	 * @param intCount
	 *            1行の最大文字数
	 */
	final String autoCRLF(String strMsg, String strCode, int intCount) {
		
		// Splits strMsg into pieces of at most intCount characters and puts strCode after each
		// piece. For example, "abcdefgh\n" with "\n" and 3 gives "abc\ndef\ngh\n", and "abcdefg"
		// with no separator gives "abc\ndef\ng" through the tail branch. An empty string returns
		// an empty string.
		String strReturn = "";
		String strLine = strCode;

		int a = 0;
		int b = 0;
		
		
		// 文字列がけっこをチェック
		while(b < strMsg.length()) {
			
			//改行コードまでの文字列位置をチェック
			a = strMsg.indexOf(strLine, b);
			
			//条件、文字が改行コードを含まないと、break
			if(a < 0) {
				
				// A is negative only when no separator remains after b; the text from b on is then
				// split after the loop.
				break;
			}

			//改行コードまでの文字数が1行の最大文字数を超える
			if(( a - b) > intCount){
				
				strReturn += strMsg.substring(b, b + intCount);
				b = b + intCount;
			}else {
				
				strReturn += strMsg.substring(b, a);
				// Skips past the separator itself; it is re-added once just below.
				b = a + strCode.length();
			}
			
			// A separator follows every emitted piece, whether the piece was a forced cut or an
			// original line.
			strReturn += strLine.toString();
		}
		
			
	
		// If the loop ended because b reached the end, a still holds the last separator's index,
		// and nothing is left to copy. This happens when the text ends with a separator.
		if (a < 0) {
			
			if(strMsg.substring(b).length() > intCount){

				do{
					
					// Each pass emits one full chunk and a separator. The loop stops once at most
					// intCount characters remain, and those are appended without a separator.
					strReturn +=( strMsg.substring(b, b + intCount)).toString() + strCode.toString();
					b =  b + intCount;
					
				}while(strMsg.substring(b).length() > intCount);
			}

			strReturn += strMsg.substring(b);
		}
		
		return strReturn;
	}

	/**
	 * 固定文字(改行コード等)が指定の個数を超える位置で文字列を切り詰める
	 * 
	 * @param strMsg
	 *            改行変更された文字列
	 * @param strCode
	 *            チェックしたい文字(エンターコード、改行コード等)
	 * @param intCount
	 *            チェックしたい文字の個数
	 */
	public String replaceCRLF(String strMsg, String strCode, int intCount) {
		
		// Returns null if either argument is null. Otherwise it resets mIsCRLF, and textCRLFCode
		// sets it again only when text is cut off.
		String strReturn = null;
		
		if (strMsg != null && strCode != null) {
			
			mIsCRLF = false;
			// For example, "a\nb\nc" with "\n" and 2 is cut at the second separator and gives
			// "a\nb" with mIsCRLF true. "a\n" with limit 2 gives "a", because a trailing separator
			// under the limit is also dropped.
			strReturn = strMsg.substring(0, textCRLFCode(strMsg, strCode, intCount));
		}
		
		
		return strReturn;
	}
	
	/**
	 * 固定文字(strParamCheck)の個数が変数で設定した個数(nParamCheck)を超えた場合、その位置を返す。
	 * 超えない場合、文字列が固定文字で終われば最後の固定文字の位置、そうでなければ文字の総数を返す。
	 * 
	 * @param strText
	 *            チェックしたい文字
	 * @param strParamCheck
	 *            問題な文字
	 * @param nParamCheck
	 *            指定の文字の個数
	 * @return 切り詰める位置
	 */
	private int textCRLFCode(String strText, String strParamCheck, int nParamCheck) {

		int a = 0;
		int b = 0;
		int i = 1;

		/*
		 * 条件、文字列が固定文字(strParamCheck)の個数が変数で設定した個数(nParamCheck)以下のまで continue;
		 */
		while (b < strText.length()) {

			a = strText.indexOf(strParamCheck, b);

			// 固定文字(strParamCheck)がなければ、break
			if (a < 0) {
				break;
			} else { // 固定文字(strParamCheck)の位置を記録し、
				// Searching resumes after the whole separator, so multi-character separators are
				// not matched twice.
				b = a + strParamCheck.length();
				i++;

				// 固定文字(strParamCheck)の個数、変数で設定した個数を超えるなると、break
				if (i > nParamCheck) {
					mIsCRLF = true;
					break;
				}
			}

		}

		// Reached only when the last search found nothing, so the whole text is kept. A text
		// ending in a separator exits the loop with a at that separator, so the returned position
		// drops it.
		if (a < 0) {
			// 固定文字(strParamCheck)がなければ、文字の総数を返す。
			a = strText.length();
		}

		return a;
	}

	/**
	 * 文字列中の固定文字の個数を数える関数
	 * 
	 * @param strText
	 *            チェックしたい文字
	 * @param strSearchFor
	 *            問題な文字
	 * @return 固定文字の個数
	 */
	private int textCountCode(String strText, String strSearchFor) {
		// Counts non-overlapping occurrences of strSearchFor. Each match moves the search past its
		// full length, and an empty text gives 0.
		int nCount = 0;
		int nIndex = 0;
		String strLine = strSearchFor;
		while (nIndex < strText.length()) {
			nIndex = strText.indexOf(strLine, nIndex);

			// 問題な文字がなければ、もうここで retuen;
			if (nIndex < 0) {
				break;
			} else {
				// 問題な文字は複数があるを配慮し、
				nIndex = nIndex + strLine.length();
				nCount++;
			}

		}
		return nCount;
	}

	/**
	 * 文字列をコードポイントの配列に変換する関数
	 * 
	 * @param strText
	 *            チェックしたい文字
	 * @return コードポイントの配列
	 */
	private int[] toCodePointArray(String strText) {
		// The result has one entry per code point, so it is shorter than the char array whenever
		// the text holds surrogate pairs.
		char[] ach = strText.toCharArray();
		int nLength = ach.length;
		int[] as = new int[Character.codePointCount(ach, 0, nLength)];
		int j = 0;
		for (int i = 0; i < nLength;) {
			int cp = Character.codePointAt(ach, i);
			as[j] = cp;
			i += Character.charCount(cp);
			j++;
		}
		return as;
	}

	/**
	 * 文字列中の絵文字を指定の文字列に置き換える
	 * 
	 * @param strText
	 *            チェックしたい文字
	 * @param strRep
	 *            置き換える文字列
	 * @return 置き換えた文字列
	 */
	public String replace(String strText, String strRep) {
		
		// Resets mIsEmoji, then copies strText one code point at a time. Each character found in
		// the tables, and every supplementary character, is replaced by strRep; callers read
		// mIsEmoji afterwards. Null for either argument returns null.
		if (strText != null && strRep != null) {
			mIsEmoji = false;

			StringBuilder stringbuilder = new StringBuilder();
			char[] ach = strText.toCharArray();
			int[] asu = toCodePointArray(strText.toString());
			int nLength = strText.length();

			for (int i = 0; i < nLength;) {
				int nString = Character.codePointAt(ach, i);
				if (!Character.isSupplementaryCodePoint(nString)) {
					boolean flag = false;

					for (int j = 0; j < utf8_0.length; j++) {

						// A pair matches when the current value equals the entry's second element
						// and the next value equals its first. On a match, i advances once here
						// and again below, so both characters become a single strRep. For the last
						// character, the read past the end throws and is ignored, so no pair
						// matches.
						try {
							if (asu[i + 0] == utf8_0[j][1] && asu[i + 1] == utf8_0[j][0]) {

								flag = true;
								mIsEmoji = true;
								i++;
								flag = true;

							}
						} catch (Exception e) {
						}
					}

					for (int nUTF8 = 0; nUTF8 < utf8_1.length; nUTF8++) {
						if (nString == utf8_1[nUTF8]) {
							mIsEmoji = true;
							flag = true;
						}
					}

					// Each range includes both bounds; a character inside any range is replaced.
					for (int nUTF8 = 0; nUTF8 < utf8_2.length; nUTF8++) {
						if (nString < utf8_2[nUTF8][0]
								|| nString > utf8_2[nUTF8][1]) {
						} else {
							mIsEmoji = true;
							flag = true;
						}
					}

					if (flag)// 絵文字が見つけられたら 空白を追加
					{
						stringbuilder.append(strRep);
					} else {
						stringbuilder.append(String.valueOf(Character
								.toChars(nString)));
					}
				} else { // サロゲートペアの文字は絵文字として扱う

					// Any code point above the Basic Multilingual Plane is replaced, whether or
					// not it appears in the tables.
					mIsEmoji = true;
					stringbuilder.append(strRep);
				}
				// Advances by two chars for a surrogate pair and by one otherwise.
				i += Character.charCount(nString);
			}

			return stringbuilder.toString();
		}
		else
		{
			return null;
		}
	}

	// 入力をそのまま通すフィルタ
	public class MyFilter implements InputFilter
	{
		@Override
		public CharSequence filter(CharSequence source, int start, int end,
				Spanned dest, int dstart, int dend) {
			return source;		
		}
	}
	

	/**
	 * 行数が上限を超えていればネイティブへ通知する
	 * 
	 */
	public int textCheck() {
		// The line count is separators plus one. With mMaxLines at 11, a text holding 11
		// separators (12 lines) sends 1 to native code and returns 1, while 10 separators returns
		// 0.
		if(textCountCode(mInputEditText.getText().toString(),
				System.getProperty("line.separator").toString()) + 1  > mMaxLines ){
			resultSendMailJni(1);
			return 1;
		}else{
			return 0;
		}
	}
	
	// ============================メンバ変数===============================================================
	
	// 入力モード（通常、メール、数値、電話、PlainText）
	private final int mInputMode;
	// 入力フラグ（通常、自動大文字化、パスワード）
	private final int mInputFlag;
	// リターンタイプ（リターンボタンの模様）
	private final int mReturnType;
	
	// ボタンのリスナー
	MyListener listener;
	
	// エディットボックスのタイトル
	private final String mTitle;
	
	// エディットボックスの内容
	private final String mMessage;
	
	// 入力モードの定数
	private int mInputModeContraints;
	
	// 入力フラグの定数
	private int mInputFlagConstraints;
	
	// マルチラインかのフラグ
	private boolean mIsMultiline;
	
	// 最大文字数
	private final int mMaxLength;
	
	// 最大行数
	private final int mMaxLines = 11;
	
	// 送信ボタン
	private Button mSendButton;
	
	// キャンセルボタン
	private Button mCancelButton;
	
	// タイトルのテキスト
	private TextView mTextViewTitle;
	
	// テキスト入力欄
	EditText mInputEditText;

	/**
	 * Both branches post their work to the UI thread through the context, which must therefore be
	 * an Activity.
	 */
	@Override
	public void onClick(View v) {

		if (v.getId() == kButtonIdCancel) { // キャンセルボタンが押された場合ダイアログをクローズ
	      ((Activity)mContext).runOnUiThread(new Runnable(){
	          
	          @Override
	            public void run(){
	            // The keyboard is hidden before dismiss(), while the text field's window token is
	            // still attached.
	            closeKeyboard();

	            dismiss();

	            ((MyNativeListener) listener).onMailCancel();
		    editTextClose();
	          }
	      });
			

		} else if (v.getId() == kButtonIdSend) { // 送信ボタンが押された場合ボタンのリスナーにテキストを引数で呼び出す
		    ((Activity)mContext).runOnUiThread(new Runnable(){
	          String strMsgUTF8;
	          
	            @Override
	            public void run(){
	          // Send with an empty field does nothing; the dialog stays open.
	          if(mInputEditText.getText().toString().length() > 0){
					closeKeyboard();

					dismiss();
					try {
					    // 末尾に改行を付けて行数を制限し、絵文字を取り除く
					    String endStr = mInputEditText.getText().toString();
					    // The appended separator makes replaceCRLF stop at the eleventh line break
					    // when there are more lines. Under the limit, replaceCRLF drops that same
					    // trailing separator again, so "hi" is sent as "hi".
					    endStr += (System.getProperty("line.separator").toString());
					    endStr = replaceCRLF(endStr,System.getProperty("line.separator").toString(),mMaxLines);
		                             endStr = replace(endStr, "");
					    ((MyNativeListener) listener).onMailSend(endStr);
					}catch(Exception e){
					// The fallback builds the text from onStr, wraps it at 18 characters, limits
					// it to 11 lines and strips emoji before sending it.
					String strMsgUTF8 = autoCRLF(onStr+(System.getProperty("line.separator").toString()),System.getProperty("line.separator").toString(),18);
					strMsgUTF8 = replaceCRLF(strMsgUTF8,System.getProperty("line.separator").toString(),mMaxLines);
					strMsgUTF8 = replace(strMsgUTF8, "");
					((MyNativeListener) listener).onMailSend(strMsgUTF8);
					}
					// Runs after either the normal or the fallback send.
					editTextClose();
	          }
	            }
	    });

	}

	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// レイアウト
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		
		{
			// ボタンのレイアウト
			LinearLayout buttonLayout = new LinearLayout(getContext());
			buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
			
			// キャンセルボタン
			mCancelButton = new Button(getContext());
			LinearLayout.LayoutParams cancelButtonParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// 10 dp on each side, converted using the screen density.
			cancelButtonParams.leftMargin = convertDipsToPixels(10);
			cancelButtonParams.rightMargin = convertDipsToPixels(10);
			
			mCancelButton.setText(mContext.getString(R.string.mailCancel)); // テキストを設定 Cancel
			mCancelButton.setOnClickListener(this);
			// The ids must match kButtonIdCancel and kButtonIdSend, or onClick will ignore the
			// button.
			mCancelButton.setId(kButtonIdCancel);
			buttonLayout.addView(mCancelButton, cancelButtonParams);
			
			// 送信ボタン
			mSendButton = new Button(getContext());
			LinearLayout.LayoutParams sendButtonParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			sendButtonParams.leftMargin = convertDipsToPixels(10);
			sendButtonParams.rightMargin = convertDipsToPixels(10);
			mSendButton.setText(mContext.getString(R.string.mailSend)); // テキストを設定 Send
			mSendButton.setOnClickListener(this);
			mSendButton.setId(kButtonIdSend);
			buttonLayout.addView(mSendButton, sendButtonParams);
			
			layout.addView(buttonLayout);
		}
		
		{ // テキストボックスの追加
			mInputEditText = new EditText(getContext());
			LinearLayout.LayoutParams inputEditTextParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			inputEditTextParams.leftMargin = convertDipsToPixels(10);
			inputEditTextParams.rightMargin = convertDipsToPixels(10);
			// The field fills the rest of the screen, so text starts at the top-left rather than
			// the vertical center.
			mInputEditText.setGravity(Gravity.TOP|Gravity.LEFT);
			
			layout.addView(mInputEditText, inputEditTextParams);
		}
		
		setContentView(layout, layoutParams);
		
		
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		{		
			// 入力モード
			int imeOptions = mInputEditText.getImeOptions();
			final int FLAG_NO_EXTRACT_UI_COMPATIBILITY = 0x10000000;
			int newOptions = imeOptions | FLAG_NO_EXTRACT_UI_COMPATIBILITY ;
			mInputEditText.setImeOptions(newOptions);
			
			// 今の入力モードのOPTIONSを保持
			int originalInputOptions = mInputEditText.getImeOptions();
			
			// An input mode outside 0 to 6 leaves mInputModeContraints at 0.
			switch (mInputMode) {
				case kEditBoxInputModeAny: 		// すべての入力が可能
					mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE;
					break;
				case kEditBoxInputModeEmailAddr: 	// メール用の入力モード
					mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
					break;
				case kEditBoxInputModeNumeric: 	// 数値の入力モード
					mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED;
					break;
				case kEditBoxInputModePhoneNumber: // 電話番号の入力モード
					mInputModeContraints = InputType.TYPE_CLASS_PHONE;
					break;
				case kEditBoxInputModeUrl: 		// URLの入力モード
					mInputModeContraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
					break;
				case kEditBoxInputModeDecimal: 	// DECIMALの入力モード
					mInputModeContraints = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
					break;
				case kEditBoxInputModeSingleLine: 	// 1行しか入力できない
					mInputModeContraints = InputType.TYPE_CLASS_TEXT;
					break;
			}
			
			if (mIsMultiline) { // マルチラインの設定
				mInputModeContraints |= InputType.TYPE_TEXT_FLAG_MULTI_LINE;
			}
			
			// 入力モードを設定
			mInputEditText.setInputType(mInputModeContraints | mInputFlagConstraints);
			
			// This switch runs after the first setInputType, so only the setInputType call after
			// it applies both the mode and the flag constraints.
			switch (mInputFlag) {
				case kEditBoxInputFlagPassword: 		// パスワードの設定
					mInputFlagConstraints = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
					break;
				case kEditBoxInputFlagSensitive: 		// センシティブデータの設定
					mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
					break;
				case kEditBoxInputFlagInitialCapsWord:	// INIT CAPS WORDの設定
					mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
					break;
				case kEditBoxInputFlagInitialCapsSentence: // INIT CAPS SENTENCE の設定
					mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
					break;
				case kEditBoxInputFlagInitialCapsAllCharacters: // INIT CAPS ALL CHARACTERS の設定
					mInputFlagConstraints = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
					break;
			}
			
			// 入力フラグを設定
			mInputEditText.setInputType(mInputFlagConstraints | mInputModeContraints);
			
			// Each case adds the IME action to the options kept before the switch; unknown codes
			// fall back to IME_ACTION_NONE like the default.
			switch (mReturnType) { // リターンボタンの種類の設定
				case kKeyboardReturnTypeDefault: // リターン（デフォルト）
					mInputEditText.setImeOptions(originalInputOptions | EditorInfo.IME_ACTION_NONE);
					break;
				case kKeyboardReturnTypeDone: // Done
					mInputEditText.setImeOptions(originalInputOptions | EditorInfo.IME_ACTION_DONE);
					break;
				case kKeyboardReturnTypeSend: // Send
					mInputEditText.setImeOptions(originalInputOptions | EditorInfo.IME_ACTION_SEND);
					break;
				case kKeyboardReturnTypeSearch: // Search
					mInputEditText.setImeOptions(originalInputOptions | EditorInfo.IME_ACTION_SEARCH);
					break;
				case kKeyboardReturnTypeGo: // Go
					mInputEditText.setImeOptions(originalInputOptions | EditorInfo.IME_ACTION_GO);
					break;
				default:
					mInputEditText.setImeOptions(originalInputOptions | EditorInfo.IME_ACTION_NONE);
					break;
			}
			
			// 最大行数制限
			mInputEditText.setMaxLines(mMaxLines);
			// MMaxLength is always 198, so the 198-character filter is always installed, replacing
			// any earlier filters.
			if (mMaxLength > 0) {
				InputFilter[] fArray = new InputFilter[1];
				fArray[0] = new InputFilter.LengthFilter(mMaxLength);
				mInputEditText.setFilters(fArray);
			}
		}
		
		mInputEditText.setHint(R.string.mailHint); // メールHINT
		
		// エディトボックスを監視
		mInputEditText.addTextChangedListener(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Dismissing the dialog also stops it, so this native call runs on that path too.
		editTextClose();
	}
	
	/******************************************************************************************************/
	/************************************* TextWatcherの関数 ***********************************************/
	/******************************************************************************************************/
	@Override
	public void afterTextChanged(Editable s) { // 入力が変更された場合
		
		// SetText below calls this watcher again on the same thread. Java monitors are reentrant,
		// so that nested call runs instead of blocking.
		synchronized (this) { 

		String strText;

		strText = s.toString();

			try{
				// The first cut limits the text to 11 lines and sets mIsCRLF if anything was cut.
				strText = replaceCRLF(strText,System.getProperty("line.separator").toString(),mMaxLines);

        			// The return value is dropped; the call is made only to set mIsEmoji.
        			replace(strText, "");
				}catch(Exception e){
				}

				try{
			// Wraps every line at 18 characters. Each failing step keeps the previous strText
			// because exceptions are swallowed one step at a time.
			strText = autoCRLF(strText,System.getProperty("line.separator").toString(),18);

				}catch(Exception e){
				}

				try{
				// Wrapping can add lines, so the text is cut again. For example, ten short lines
				// followed by a 40-character line become 13 lines, which are cut to 11. The flags
				// read below come from this pass.
				strText = replaceCRLF(strText,System.getProperty("line.separator").toString(),mMaxLines);

				replace(strText, "");
				}catch(Exception e){
				}


		try {
			// The text is written back only when the last cut or emoji check raised a flag.
			// Wrapping alone does not change the field.
			if(mIsEmoji || mIsCRLF)
			{
                            String gg = replace(strText, "");
			    mInputEditText.setText(gg);
			}
		} catch (Exception e) {}
	}
	}
	

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		//入力前の文字列を保持
		beforeStr = s.toString();
	
	}
	
	
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		//入力中の文字列を保持
		onStr = s.toString();
	}
	
	/**
	 * Null until onCreate has run.
	 */
	public EditText getInputEditText() {
		return mInputEditText;
	}

	/******************************************************************************************************/
	/*************************************** 独自ファンクション **************************************************/
	/******************************************************************************************************/
    private int convertDipsToPixels(float dip) { // DIPからPixselへの計算
        Resources r = getContext().getResources();
        // For example, 10 dp at density 2.0 gives 20 pixels.
        int px = (int) Math.round(dip * r.getDisplayMetrics().density);
        return px;
    }
    
    private void openKeyboard() { // Keyboardを開く
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mInputEditText, 0);
    }
    
    protected void closeKeyboard() { // Keyboardを閉じる
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mInputEditText.getWindowToken(), 0);        
    }
    
    /**
     * These methods have native (JNI) bodies. TextCheck calls resultSendMailJni with 1, and both
     * button paths and onStop call editTextClose.
     */
    native private int resultSendMailJni(int nDataCount);
    native private static void pressedCancel();
    native private static void pressedSend(String strMsg);


	public native void editTextClose();

}
