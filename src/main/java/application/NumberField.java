/*
 * Extends TextField into a numeric input of one of four kinds chosen by type: integer,
 * non-negative integer, positive integer or double. A TextFormatter filter checks every proposed
 * edit against regular expressions for the current type and allows partly typed text such as "-"
 * or "2/". getValue parses the final text into Integer, NonnegativeInteger, PositiveInteger or
 * Double, and for doubles it also accepts a numerator/denominator fraction. Text that cannot be
 * parsed shows an information alert and yields the type's default.
 */
package application;

import java.util.function.UnaryOperator;

import javafx.geometry.Pos;
import javafx.scene.control.Alert;
import javafx.scene.control.ButtonBar;
import javafx.scene.control.ButtonType;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;

public class NumberField extends TextField {
	static final int INTEGER = 0;
	static final int NONNEGATIVE_INTEGER = 1;
	static final int POSITIVE_INTEGER = 2;
	static final int DOUBLE = 3;

	// テキストを入力した際に、数値として解釈できるかどうかを判断するための正規表現
	// 整数、非負整数、正整数、実数
	// 実数は入力時に分数形式も認識する。
	//   例：1/3, -0.25 など
	private static String validRegINTEGER = "-?[0-9]*";
	private static String validRegNONNEGATIVE = "[0-9]*";
	/**
	 * Needs at least one digit from 1 to 9, so empty text, "0" and "00" are rejected and the last
	 * digit cannot be deleted; "010" passes.
	 */
	private static String validRegPOSITIVE = "[0-9]*[1-9][0-9]*";
	private static String validRegDOUBLE0 = "-?[0-9]*[.]?[0-9]*";    // -0.12345, 0.5, 2.0 などの形式。
	private static String validRegDOUBLE1 = "-?[0-9]*/[0-9]*[1-9][0-9]*"; // 1/20, -2/3 など（整数/分母）という形式。2/0, 2/-1 などは無理。
	private static String validRegDOUBLE2 = "[0-9/.-]*"; // 入力途中の文字列を許すための緩い制限。不正な並びはこの後のチェックで除く。
	private int columnCount = 10;
	private int type = INTEGER;

	/*
	 * @param columnCount
	 *        これは PrefColumnCount、つまり、入力領域の TextField の長さ。
	 * @param type
	 * 		  {@link #DOUBLE}, {@link #INTEGER}, {@link #NONNEGATIVE_INTEGER}, or {@link #POSITIVE_INTEGER} のいずれかを指定する。
	 */
	public NumberField(int columnCount, int type) {
		this.type = type;
		setAlignment(Pos.CENTER_RIGHT);
		setPrefColumnCount(columnCount);
		this.columnCount = columnCount;
		// textFormatter already exists at this point because field initialisers run before the
		// constructor body.
		setTextFormatter(textFormatter);
	}
	/*
	 * columnCount は 10
	 * @param type
	 * 		  {@link #DOUBLE}, {@link #INTEGER}, {@link #NONNEGATIVE_INTEGER}, or {@link #POSITIVE_INTEGER} のいずれかを指定する。
	 */
	public NumberField(int type) {
		this(10, type);
	}
	/*
	 * columnCount は 10, type は {@link INTEGER}
	 */
	public NumberField() {
		this(10, INTEGER);
	}
	/**
	 * Only the field changes; the current text is not rechecked, and the new rules apply from the
	 * next edit and the next getValue call.
	 */
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * Text is set only when the value's class matches the type, e.g. a Double for DOUBLE; an
	 * Integer given to a DOUBLE field, or an unknown type, leaves the text unchanged.
	 */
	public void setValue(Object value) {
		switch (type) {
		case INTEGER:
			if (!(value instanceof Integer)) { return; }
			break;
		case NONNEGATIVE_INTEGER:
			if (!(value instanceof NonnegativeInteger)) { return; }
			break;
		case POSITIVE_INTEGER:
			if (!(value instanceof PositiveInteger)) { return; }
			break;
		case DOUBLE:
			if (!(value instanceof Double)) { return; }
			break;
		default:
			return;
		}
		// ここにきている場合には、setText してよい。
		setText(value.toString());
	}
	/**
	 * show() does not wait for the user, so getValue returns its default while the dialog is still
	 * open; contentText names that default for each type.
	 */
	private void showMessage(int type) {
		Alert alert = new Alert(Alert.AlertType.INFORMATION);
		alert.setTitle("情報");
		String headerText = "";
		String contentText = "";
		switch (type) {
		case INTEGER:
			headerText = "整数";
			contentText = "0";
			break;
		case NONNEGATIVE_INTEGER:
			headerText = "非負整数";
			contentText = "0";
			break;
		case POSITIVE_INTEGER:
			headerText = "正整数";
			contentText = "1";
			break;
		case DOUBLE:
			headerText = "double";
			contentText = "0.0";
			break;
		}
		alert.setHeaderText("数値（" + headerText + "）の入力");
		alert.setContentText(headerText + "として解釈できません。" + contentText + " と見なします。");
		ButtonType buttonType = new ButtonType("了解", ButtonBar.ButtonData.OK_DONE);
		alert.getButtonTypes().setAll(buttonType);
		alert.show();
	}
	/*
	 * NumberField の内容を {@link #INTEGER}, {@link #NONNEGATIVE_INTEGER}, {@link #POSITIVE_INTEGER}, {@link #DOUBLE} のいずれか（setType で指定している型）に応じて返す。<br>
	 *     ＊ もし、NumberField の文字列が解釈できない場合には、メッセージを表示し、
	 *        その型の既定値（0, 0, 1, 0.0）を返す。<br>
	 */
	public Object getValue() {
		// Each case first stores the type's default and then overwrites it with the parsed value,
		// so any exception leaves the default in retVal.
		Object retVal = null;
		try {
			switch (type) {
			case INTEGER:
				retVal = 0;
				// Text the filter allows but Integer cannot parse, such as "" or "-", or digits
				// beyond int range, throws and returns 0.
				retVal = Integer.valueOf(getText());
				break;
			case NONNEGATIVE_INTEGER:
				retVal = NonnegativeInteger.valueOf(0);
				retVal = NonnegativeInteger.valueOf(getText());
				break;
			case POSITIVE_INTEGER:
				retVal = PositiveInteger.valueOf(1);
				retVal = PositiveInteger.valueOf(getText());
				break;
			case DOUBLE:
				retVal = 0.0;
				String input = getText();
				// The text is split at the first '/'; "1/4" gives 1 and 4, then 0.25, while "2/"
				// fails on the empty denominator and returns 0.0.
				if (input.contains("/")) {
					int i = input.indexOf('/');
					int numerator = Integer.valueOf(input.substring(0, i));
					int denominator = Integer.valueOf(input.substring(i + 1));
					if (denominator == 0) {
						// 0 分母は無限大をもたらすので、ArithmeticException を投げる。
						throw new ArithmeticException();
					}
					// The cast comes before the division, so 1/3 gives about 0.333 rather than
					// integer 0.
					retVal = (double)numerator / denominator;
				}else {
					retVal = Double.valueOf(getText());
				}
				break;
			}
		} catch(Exception ex) {
			showMessage(type);
		}
		/*
		 * NumberFormatException は Exception の subclass です。
		 */
		return retVal;
	}
	/**
	 * Judges the whole text the edit would produce; returning null rejects the change and leaves
	 * the field as it was.
	 */
	private UnaryOperator<TextFormatter.Change> numberFieldFilter = new UnaryOperator<TextFormatter.Change>() {
		@Override
		public TextFormatter.Change apply(TextFormatter.Change change) {
			// 注意：Change オブジェクトは、文字入力時だけではなく、Control+V のペースト時にも呼び出される。
			// つまり、不当な文字列が貼り付けられる可能性がある。
			//
			String newText = change.getControlNewText();
			String validReg = null;
			boolean isValid = false;
			// For the integer types a single full-text match decides whether the edit is kept or
			// dropped.
			if (type != DOUBLE) {
				// 整数系の TextField：
				switch (type) {
				case INTEGER:
					validReg = validRegINTEGER;
					break;
				case NONNEGATIVE_INTEGER:
					validReg = validRegNONNEGATIVE;
					break;
				case POSITIVE_INTEGER:
					validReg = validRegPOSITIVE;
					break;
				default:
					break;
				}
				isValid = newText.matches(validReg);
				if (isValid) {
					return change;
				}else {
					return null;
				}
			}else {
				// ここにきているのは実数系の TextField。有効な文字列は分数形式でも入力可能。
				// 実数：
				validReg = validRegDOUBLE0;
				// Complete forms pass at once; anything else must use only digits, '/', '.' and
				// '-' and then pass the checks below.
				isValid = newText.matches(validReg);
				if (isValid) {
					return change;
				}
				validReg = validRegDOUBLE1;
				isValid = newText.matches(validReg);
				if (isValid) {
					return change;
				}
				validReg = validRegDOUBLE2;
				isValid = newText.matches(validReg);
				if (!isValid) {
					return null;
				}
				//
				if (newText.indexOf('-') != -1 && newText.lastIndexOf('-') > 0) {
					/*
					 * 例１：10-0-0
					 * 例２：0/10-0-0
					 */
					return null;
				}
				if (newText.indexOf('.') != -1 && newText.indexOf('.') != newText.lastIndexOf('.')) {
					/*
					 * 例１：.10.10
					 * 例２：0.10.10
					 * 例３：0/1.10.
					 */
					return null;
				}
				if (newText.indexOf('/') != -1 && newText.indexOf('/') != newText.lastIndexOf('/')) {
					/*
					 * 例１：10/10/0
					 * 例２：0.0/0/0
					 */
					return null;
				}
				if (newText.indexOf('/') > 0 && newText.indexOf('.') > 0) {
					/*
					 * 例１：10/10.10 または 10.10/10
					 */
					return null;
				}
				// Text reaching here is a partial form such as "2/", "-/" or "3/0"; a zero
				// denominator is caught only later, in getValue.
				return change;
			}
		}
	};
	/**
	 * This must stay below numberFieldFilter. Field initialisers run in order, and moving this
	 * above it would pass null.
	 */
	private TextFormatter<Object> textFormatter = new TextFormatter<>(numberFieldFilter);

}
