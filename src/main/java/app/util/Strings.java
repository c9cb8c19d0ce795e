/*
 * Static helpers that build text through StringBuilder or string concatenation, plus a few small
 * int and float formulas and helpers that fill maps with Room column info or Bouncy Castle XMSSMT
 * parameters. Methods returning a builder let callers keep appending; methods taking a builder
 * append to it in place, so its contents stay changed after they return.
 */
package app.util;

import android.net.Uri;
import android.util.JsonReader;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.pqc.crypto.xmss.DefaultXMSSMTOid;
import org.bouncycastle.pqc.crypto.xmss.XMSSMTParameters;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;

import androidx.fragment.app.Fragment;
import androidx.room.util.TableInfo;

public class Strings {
    public static StringBuilder buildStringIntString(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder buildMixed5(
            String prefix, int a, String middle, int b, String suffix) {
        return new StringBuilder().append(prefix).append(a).append(middle).append(b).append(suffix);
    }

    public static StringBuilder buildTwo(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder buildThree(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static HashSet newHashSetWithPut(
            HashMap map, String key, TableInfo.Column value, int size) {
        // Puts the column under key, replacing any earlier value, then returns a new empty set
        // whose size argument is only its initial capacity; a negative size throws
        // IllegalArgumentException.
        map.put(key, value);
        return new HashSet(size);
    }

    public static ASN1ObjectIdentifier newObjSourceParser(String source) {
        // intern returns the shared instance for an equal identifier, so repeated calls with the
        // same dotted string yield one object.
        return new ASN1ObjectIdentifier(source).intern();
    }

    public static void putObjLineRange(
            int line, int index, ASN1ObjectIdentifier parser, HashMap map, Integer key) {
        // Stores new XMSSMTParameters built from the two ints and the identifier under key,
        // replacing any entry already there.
        map.put(key, new XMSSMTParameters(line, index, parser));
    }

    public static int computeHashCode(String value, int offset, int multiplier) {
        // Adds before multiplying, with silent int overflow; "a" hashes to 97, so offset 1 and
        // multiplier 31 give 3038.
        return (value.hashCode() + offset) * multiplier;
    }

    public static void appendStringName(Class klass, StringBuilder sb, String key) {
        sb.append(klass.getName());
        sb.append(key);
    }

    public static void appendRegion(
            String source, int start, int end, StringBuilder sb, String key) {
        // The end index is exclusive: source "abcdef" with start 1 and end 3 appends "bc"; bounds
        // outside the string throw StringIndexOutOfBoundsException.
        sb.append(source.substring(start, end));
        sb.append(key);
    }

    public static void appendThree(
            StringBuilder sb, String part1, String part2, String part3, String part4) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        sb.append(part4);
    }

    public static void appendAndLog(
            StringBuilder sb, String part1, String part2, String part3, String message) {
        sb.append(part1);
        sb.append(part2);
        sb.append(part3);
        // The message argument is the log tag, and the accumulated builder text is the logged
        // warning.
        Log.w(message, sb.toString());
    }

    public static String readName(JsonReader reader) throws IOException {
        // nextName throws if the reader is not positioned at a property name; the name is returned
        // unchanged.
        String name = reader.nextName();
        String key = name;
        switch (key.hashCode()) {
        }
        return name;
    }


    public static String appendAndReturn(Class klass, StringBuilder sb) {
        sb.append(klass.getName());
        return sb.toString();
    }

    public static String buildFour(
            Class klass, StringBuilder sb, String s1, String s2) {
        // The simple name is written twice: class Foo with s1 "(" and s2 ")" appends "Foo(Foo)"
        // after any existing text.
        sb.append(klass.getSimpleName());
        sb.append(s1);
        sb.append(klass.getSimpleName());
        sb.append(s2);
        return sb.toString();
    }

    public static String buildClassName(Object obj, StringBuilder sb) {
        // getName gives the binary name, so a nested class reads like a.B$C.
        sb.append(obj.getClass().getName());
        return sb.toString();
    }

    public static float compute4(float a, float b, float c, float d) {
        // Example: (5 - 2) * 3 + 1 = 10.
        return (a - b) * c + d;
    }

    public static int computeSum4(int a, int b, int c, int d) {
        // Int addition wraps silently on overflow.
        return a + b + c + d;
    }

    public static String concatChar(String base, char value) {
        // Appends the character itself: "x" and 'y' give "xy".
        return base + value;
    }

    public static String concatIntValue(String base, int value) {
        return base + value;
    }

    public static String concatThree(String base, final int a, String b, int c) {
        return base + a + b + c;
    }

    public static String concatInt(String base, int a, String b) {
        return base + a + b;
    }

    public static String concatFive(String base, int a, String b, int c, String d) {
        // Concatenation renders any null part as "null".
        return base + a + b + c + d;
    }

    public static String concatIntAfter(String base, long value) {
        return base + value;
    }

    public static String concatUri(String base, Uri value) {
        return base + value;
    }

    public static String concatIntBoth(String base, Fragment a, String b) {
        return base + a + b;
    }

    public static String concatResult(String base, TableInfo result, String b, TableInfo err) {
        return base + result + b + err;
    }

    public static String concatObject(String base, Object value) {
        return base + value;
    }

    public static int computeSum3(int a, int offset, int multiplier, int result) {
        // Integer division truncates toward zero: a 10, offset 3, multiplier 2 and result 1 give 7
        // / 2 + 1 = 4; a zero multiplier throws ArithmeticException.
        return (a - offset) / multiplier + result;
    }

    public static String concatAfter(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatAndReturn(String base, Type type) {
        return base + type;
    }

    public static String buildIntAndString(StringBuilder sb, int value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String buildCharAndString(StringBuilder sb, String label, char value) {
        // The cast routes through append(Object), which writes the same text, including "null" for
        // a null label.
        sb.append((Object) label);
        sb.append(value);
        return sb.toString();
    }

    public static String buildCharInline(StringBuilder sb, String label, char value) {
        sb.append(label);
        sb.append(value);
        return sb.toString();
    }

    public static String buildTwoWithKey(
            StringBuilder sb, String label, String value) {
        sb.append(label);
        sb.append(value);
        return sb.toString();
    }

    public static String buildThreeWithKey3(
            StringBuilder sb, String label, String value1, String value2) {
        sb.append(label);
        sb.append(value1);
        sb.append(value2);
        return sb.toString();
    }

    public static String buildPositionDescription(
            XmlPullParser parser, StringBuilder sb, String suffix) {
        // Appends the parser's position description, then the suffix, and returns the whole
        // builder text.
        sb.append(parser.getPositionDescription());
        sb.append(suffix);
        return sb.toString();
    }

    public static StringBuilder newBuilderWithChar(char c) {
        // append(char) adds the character; new StringBuilder(c) would instead take it as an int
        // capacity.
        return new StringBuilder().append(c);
    }

    public static int computeSum4Usage(int a, int offset, int multiplier, int divisor) {
        // Multiplies before dividing, so a 3, offset 5, multiplier 4 and divisor 2 give 15 / 4 + 2
        // = 5; the product can overflow.
        return (a * offset) / multiplier + divisor;
    }

    public static StringBuilder newSizedBuilder(int size, String s) {
        // size is the initial capacity, not a length; a negative size throws
        // NegativeArraySizeException.
        return new StringBuilder(size).append(s);
    }

    public static StringBuilder newBuilderWithString(String s) {
        // Starting builder for the toString methods of the Merkle value classes, which append
        // their fields to it.
        return new StringBuilder().append(s);
    }
}
