package com.mirivio.android.util;

import java.util.Formatter;
import java.util.Locale;

public class JavaScriptHelper {
    public static final JavaScriptHelper INSTANCE = new JavaScriptHelper();

    private JavaScriptHelper() {
    }

    public String encodeArgs(String tag, String codeFormat, Object... args) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append("try { ");

        Formatter formatter;
        if (args == null || args.length <= 0) {
            builder.append(codeFormat);
        } else {
            formatter = new Formatter(builder, Locale.US);
            formatter.format(codeFormat, args);
            formatter.close();
        }

        this.appendCatchBlock(builder, tag);
        return builder.toString();
    }

    public String encode(String tag, String code) {
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:");
        builder.append("try { ");
        builder.append(code);
        this.appendCatchBlock(builder, tag);
        return builder.toString();
    }

    private void appendCatchBlock(StringBuilder builder, String tag) {
        char lastChar = this.getLastChar(builder);
        if (lastChar != '}' && lastChar != ';') {
            builder.append(';');
        }

        builder.append(" } catch(_exceptionObj) { console.log('");
        builder.append(tag);
        builder.append(": ' + _exceptionObj); }");
    }

    private char getLastChar(CharSequence s) {
        for (int i = s.length() - 1; i >= 0; --i) {
            char ch = s.charAt(i);
            if (!Character.isWhitespace(ch)) {
                return ch;
            }
        }

        return '\u0000';
    }
}
