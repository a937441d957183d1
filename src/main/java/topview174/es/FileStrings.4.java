package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class FileStrings {
	private static FileStrings mostCurrent = new FileStrings();
	public static String _prefix = "";
	public static String _suffix = "";
	public static String _sourceText = "";
	public static String _diccionario_m = "";
	public static int _level = 0;

	// Replaces the first occurrence of marker in source with replacement.
	public static String replaceSegment(BA ba, String source, String replacement, String marker) throws Exception {
		String prefix = textBefore(ba, source, findIndex(ba, source, marker));
		String suffix = textAfter(ba, source, lastIndex(ba, source) - findIndex(ba, source, marker) - lastIndex(ba, marker));
		return prefix + replacement + suffix;
	}

	public static String translateString(BA ba, String str, boolean newword) throws Exception {
		List words = new List();
		words.Initialize();
		new List();
		String translated = str.trim();
		// Level 1 and below means no translation, so the input comes back untrimmed.
		if (_level <= 1) {
			return str;
		}
		if (_sourceText.equals("")) {
			return str;
		}
		if (Common.IsNumber(str)) {
			return str;
		}
		if (str.equals("")) {
			return "";
		}
		if (str.equals("?")) {
			return "?";
		}
		// Strings containing these characters are returned unchanged. A character at position 0
		// does not trigger this.
		if (indexOfChar(ba, str, "\\") > 0) {
			return str;
		}
		if (indexOfChar(ba, str, "/") > 0) {
			return str;
		}
		if (indexOfChar(ba, str, ";") > 0) {
			return str;
		}
		if (indexOfChar(ba, str, "º") > 0) {
			return str;
		}
		if (indexOfChar(ba, str, "'") > 0) {
			return str;
		}
		if (indexOfChar(ba, str, "''") > 0) {
			return str;
		}
		List lines = splitText(ba, str.trim(), "\n");
		int lastLine = lines.getSize() - 1;
		int indexLine = 0;
		while (indexLine <= lastLine) {
			String line = BA.ObjectToString(lines.Get(indexLine));
			try {
				if (!newword) {
					// A match at position 0 counts as missing here too, so the line is logged as
					// new and the whole string is split into words.
					if (_diccionario_m.indexOf(line.toLowerCase()) <= 0) {
						_traducir_newword(ba, line);
						newword = true;
					} else {
						words.Add(line);
					}
				}
				if (newword) {
					// This splits str, not the current line. Punctuation becomes spaces, and "..."
					// is replaced before ".." and "." so no dots are left over. The three
					// double-space passes collapse runs of spaces before splitting on " ".
					words = splitText(ba, normalizeWord(ba, str.replace("_", " ").replace("&", " ").replace("/", " ").replace("+", " ").replace("-", " ").replace("<", " ").replace(">", " ").replace(",", " ").replace(":", " ").replace("...", " ").replace("..", " ").replace(".", " ").replace("=", " ").replace("¿", " ").replace("?", " ").replace("(", " ").replace(")", " ").replace("¡", " ").replace("!", " ").replace(_suffix, " ").replace("  ", " ").replace("  ", " ").replace("  ", " ")), " ");
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.LastException(ba).getMessage();
			}
			try {
				int lastWord = words.getSize() - 1;
				int indexWord = 0;
				while (indexWord <= lastWord) {
					String wordNoSpace = normalizeWord(ba, BA.ObjectToString(words.Get(indexWord)));
					if (!Common.IsNumber(wordNoSpace)) {
						int posWord = _diccionario_m.indexOf((_prefix + wordNoSpace + _suffix).toLowerCase());
						// A match at position 0 counts as not found, just like -1.
						if (posWord <= 0) {
							if (wordNoSpace.length() > 2) {
								_traducir_newword(ba, wordNoSpace);
							}
						} else {
							// The entry's fields start two characters after the match. For
							// example, a match at 10 reads from 12 up to the next _prefix; if that
							// _prefix is at 20, countWord is 8.
							int initWord = posWord + 2;
							int countWord = _sourceText.indexOf(_prefix, initWord) - initWord;
							String listWords;
							listWords = _sourceText.substring(initWord, initWord + countWord);
							new List();
							List valueWord = splitText(ba, listWords, _suffix);
							// Fields are split on _suffix, and field _level - 1 holds the text for
							// the current level. Level 2 uses field 1. Levels 1 and below returned
							// early, so the index is never negative.
							if (!valueWord.Get(_level - 1).equals("")) {
								// Words of one or two letters are replaced only with surrounding
								// spaces so they don't match inside longer words. A first word
								// needs a trailing space and a last word a leading one.
								if (wordNoSpace.length() <= 2) {
									if (indexWord == 0) {
										translated = translated.replace(wordNoSpace + " ", BA.ObjectToString(valueWord.Get(_level - 1)) + " ");
									} else if (indexWord == words.getSize() - 1) {
										translated = translated.replace(" " + wordNoSpace, " " + BA.ObjectToString(valueWord.Get(_level - 1)));
									} else {
										translated = translated.replace(" " + wordNoSpace + " ", " " + BA.ObjectToString(valueWord.Get(_level - 1)) + " ");
									}
								} else {
									translated = translated.replace(wordNoSpace, BA.ObjectToString(valueWord.Get(_level - 1)));
								}
							}
						}
					}
					indexWord = indexWord + 1;
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.LastException(ba).getMessage();
			}
			indexLine = indexLine + 1;
		}
		return translated;
	}

	public static String _traducir_form(BA ba, ActivityWrapper form) throws Exception {
		if (_level <= 1) {
			return "";
		}
		int lastView = form.getNumberOfViews();
		int indexView = 0;
		while (indexView <= lastView) {
			ConcreteViewWrapper view = new ConcreteViewWrapper();
			view = form.GetView(indexView);
			_traducir_view(ba, view, false);
			indexView = indexView + 1;
		}
		return "";
	}

	public static String _traducir_newword(BA ba, String str) throws Exception {
		File.TextWriterWrapper fileTarget = new File.TextWriterWrapper();
		try {
			if (mostCurrent._settings._translationMode.equals("Traducir")) {
				// "00" pads the day and month before textAfter with 2 is applied to each. The year
				// goes in without padding.
				String fileName = "Palabras_" + textAfter(ba, "00" + BA.NumberToString(Common.DateTime.GetDayOfMonth(Common.DateTime.getNow())), 2) + textAfter(ba, "00" + BA.NumberToString(Common.DateTime.GetMonth(Common.DateTime.getNow())), 2) + textAfter(ba, BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow())), 2) + ".log";
				// The file is opened in append mode, so each day's log keeps growing.
				fileTarget.Initialize(Common.File.OpenOutput(Common.File.getDirRootExternal(), fileName, true).getObject());
				// _prefix follows each word as its separator in the log.
				fileTarget.Write(str + _prefix);
				fileTarget.Close();
				Common.LogImpl("3291176461", "Sin Traducir: " + str, 0);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LastException(ba).getMessage();
			// The writer is closed only if it was set up before the failure.
			if (fileTarget.IsInitialized()) {
				fileTarget.Close();
			}
		}
		return "";
	}

	public static String _traducir_panel(BA ba, PanelWrapper pan) throws Exception {
		if (_level <= 1) {
			return "";
		}
		int lastView = pan.getNumberOfViews();
		int indexView = 0;
		while (indexView <= lastView) {
			ConcreteViewWrapper view = new ConcreteViewWrapper();
			view = pan.GetView(indexView);
			_traducir_view(ba, view, false);
			indexView = indexView + 1;
		}
		return "";
	}

}
