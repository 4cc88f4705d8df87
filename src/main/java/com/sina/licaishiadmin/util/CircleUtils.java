/*
 * Turns the plain text of a TextView into clickable spans for three kinds of fragment: a
 * '#'-delimited topic, a '$'-delimited stock token and a web address. Each fragment is rewritten
 * to a custom-scheme URL. setURLClickEvent runs three passes of addLinks. Each pass wraps the text
 * in a SpannableString, lets an optional match filter veto matches, builds each URL through
 * makeUrl and attaches a NoLineClickableSpan. A touch listener then maps the point where the
 * finger lifts to a character offset and either fires the span there or clicks the enclosing item
 * view. The movement method is cleared at the end, so only that listener handles taps.
 */
package com.sina.licaishiadmin.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.text.util.Linkify;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.sina.licaishiadmin.R;
import com.pelrezo.framework.FrameworkApp;

import java.net.URLEncoder;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CircleUtils {


    //文章内容中的url设置点击事件
    public static void setURLClickEvent( TextView content, View itemView ) {

        // This is only a pre-screen on marker characters. Text with none of them gets no spans and
        // just has its movement method cleared.
        String text = content.getText().toString();

        //如果包含网址
        if ( text.contains( "http://" )
                || text.contains( "https://" )
                || text.contains( "ftp://" )
                || text.contains( "$" )
                || text.contains( "#" ) ) {

            //防止点击事件被spannableString劫持
            content.setMovementMethod( LinkMovementMethod.getInstance() );
            // With the auto-link mask at zero, setting the text again does not run the platform's
            // own linkify over the spans added below.
            content.setAutoLinkMask( 0 );
            content.setLinksClickable( true );

            //话题
            final String targetId = getTagData( content );
            // The lazy pattern takes the shortest '#...#' run. Example: text "#ab#cd#" with tag
            // "42" gives one span over "#ab#" whose URL is the lowercased targetid prefix plus
            // "42".
            addLinks( content
                    , Pattern.compile("\\#.*?\\#")
                    , String.format( "%s/?%s=", "devdiv://sina_lcs_admin_profile_xxxxx", "targetid" )
                    , new Linkify.MatchFilter() {
                        @Override
                        public boolean acceptMatch( CharSequence charSequence, int i1, int i2 ) {
                            // A match is accepted only when it starts at offset 0 and the tag is
                            // neither empty nor "0". This means only a topic at the very start of
                            // the text is linked.
                            if ( TextUtils.isEmpty( targetId )
                                    || TextUtils.equals( targetId, "0" )
                                    || i1 != 0 )
                                return false;
                            return true;
                        }
                    }
                    , new Linkify.TransformFilter() {
                        @Override
                        public String transformUrl( Matcher matcher, String s ) {
                            return targetId;
                        }
                    }
            );

            //股票
            addLinks( content
                    , Pattern.compile("\\$[^$]+?(sh|sz|gn|hy|dy)[A-Z]?[A-Z]?[0-9]{6}\\)?\\$")
                    , String.format("%s/?%s=", "devdiv://sina_lcs_admin_profile", "keyword" )
                    , null
                    , new Linkify.TransformFilter() {
                        @Override
                        public String transformUrl( Matcher matcher, String s ) {
                            // This drops the leading '$' and keeps the closing one. If there is a
                            // parenthesised part, only its contents survive. Example:
                            // "$Name(sh600000)$" becomes "Name(sh600000)$", then "sh600000", so
                            // the URL is the keyword prefix plus "sh600000".
                            String raw = s.substring(1, matcher.group(0).length());
                            Pattern p = Pattern.compile("\\(.*\\)");
                            Matcher m = p.matcher( raw );
                            if ( m.find() )
                                raw = m.group(0).replaceAll( "\\(", "" ).replaceAll( "\\)", "" );
                            return raw;
                        }
                    }
            );

            //网址跳转
            final String uidPrefix = String.format( "%s/?%s=", "devdiv://sina_lcs_admin_profile", "uid" );
            // The link colour is set once on the view and applies to all three kinds of span.
            content.setLinkTextColor(FrameworkApp.getInstance().getResources().getColor(R.color.color_lcs_blue_pressed));
            CircleUtils.addLinks( content
                    , Pattern.compile("((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)")
                    , uidPrefix
                    , null
                    , new Linkify.TransformFilter() {
                        @Override
                        public String transformUrl( Matcher matcher, String s ) {
                            return URLEncoder.encode( s );
                        }
                    }
            );

            //防止LinkClickMovement劫持
            content.setOnTouchListener( new View.OnTouchListener() {

                @Override
                public boolean onTouch( View v, MotionEvent event ) {

                    int action = event.getAction();
                    TextView textView = (TextView) v;
                    CharSequence text = textView.getText();
                    // Only spanned text can carry the spans. Other text is left to the view's
                    // default touch handling.
                    if ( ! ( text instanceof SpannableString ) && ! ( text instanceof SpannedString ) )
                        return false;

                    int x = 0, y = 0, off = 0, paddingLeft = 0, paddingTop = 0, extraX = 0, extraY = 0,line = 0;
                    // Only ACTION_UP does anything. Every other action is still consumed by the
                    // return at the end, so presses never reach the view's own click handling.
                    if ( action == MotionEvent.ACTION_UP ) {
                        x = (int) event.getX();
                        y = (int) event.getY();
                        paddingLeft = textView.getTotalPaddingLeft();
                        // View coordinates become layout coordinates by subtracting the total
                        // padding and adding the scroll. For example, a lift at x=50 with 10px
                        // padding and no scroll gives x=40.
                        x = x - paddingLeft;
                        paddingTop = textView.getTotalPaddingTop();
                        y = y - paddingTop;
                        extraX = textView.getScrollX();
                        x += extraX;
                        extraY = textView.getScrollY();
                        y += extraY;

                        Layout layout = textView.getLayout();
                        line = layout.getLineForVertical(y);
                        // The line is picked first, then the character offset on that line nearest
                        // to x.
                        off = layout.getOffsetForHorizontal(line, x);

                        if ( text instanceof SpannableString ) {
                            SpannableString str = (SpannableString) text;
                            ClickableSpan[] link = str.getSpans(off, off, ClickableSpan.class);
                            // A tap with no span under it, or on a topic span (whose URL carries
                            // the same marker as the topic prefix), is passed on as a click on the
                            // item view.
                            if ( link.length == 0 || ((NoLineClickableSpan)link[0]).getURL().contains( "xxxxx" ) ) {
                                if ( action == MotionEvent.ACTION_UP ) {
                                    itemView.performClick();
                                }
                            } else {
                                // When spans overlap, only the first one returned is fired.
                                link[0].onClick(textView);
                            }
                        } else if ( text instanceof SpannedString ) {
                            SpannedString str = (SpannedString) text;
                            ClickableSpan[] link = str.getSpans(off, off, ClickableSpan.class);
                            // In this branch every span is fired directly, with no topic-marker
                            // check.
                            if ( link.length == 0 ) {
                                if ( action == MotionEvent.ACTION_UP ) {
                                    itemView.performClick();
                                }
                            } else {
                                link[0].onClick(textView);
                            }
                        }
                    }
                    return true;
                }
            });

            // Clearing the movement method leaves taps to the listener above, so a span is not
            // opened twice.
            content.setMovementMethod( null );
        } else {
            content.setMovementMethod( null );
        }

    }

    /**
     * Returns the tag's string form, or an empty string when no tag is set or reading it fails.
     */
    private static String getTagData( TextView textView ) {
        String data = "";
        try {
            Object tag = textView.getTag();
            data = tag != null ? tag.toString() : "";
        } catch( Exception e ) {
            e.printStackTrace();
        }
        return data;
    }


    /**
     * Convenience overload with no extra schemes, so only the given prefix is used.
     */
    public final static void addLinks( TextView text, Pattern pattern, String scheme, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter ) {
        addLinks( text, pattern, scheme, (String[]) null, matchFilter, transformFilter );
    }

    public static void addLinks( TextView text, Pattern pattern, String scheme, String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter ) {
        // The text is written back only when at least one span was added. Spans from earlier
        // passes are kept because the spannable starts from the view's current text.
        SpannableString spannable = SpannableString.valueOf( text.getText() );
        if( addLinks( spannable, pattern, scheme, schemes, matchFilter, transformFilter ) ) {
            text.setText( spannable );
        }

    }

    /**
     * Scans every match of the pattern, builds its URL and marks the range with a
     * NoLineClickableSpan. Returns whether any span was added. A null scheme is treated as "".
     */
    public final static boolean addLinks( Spannable text, Pattern pattern, String scheme, String[] schemes, Linkify.MatchFilter matchFilter, Linkify.TransformFilter transformFilter ) {
        if ( scheme == null ) {
            scheme = "";
        }

        if ((schemes == null) || (schemes.length < 1)) {
            schemes = new String[] {};
        }

        // Slot 0 holds the main prefix, which makeUrl prepends by default. The extra schemes
        // follow, lowercased, with null entries becoming "".
        String[] schemesCopy = new String[schemes.length + 1];
        schemesCopy[0] = scheme.toLowerCase(Locale.ROOT);
        for(int index = 0; index < schemes.length; index++) {
            String scheme1 = schemes[index];
            schemesCopy[(index + 1)] = (scheme1 == null ? "" : scheme1.toLowerCase(Locale.ROOT));
        }

        boolean hasMatches = false;
        Matcher m = pattern.matcher(text);

        while (m.find()) {
            int start = m.start();
            int end = m.end();

            boolean allowed = true;
            if (matchFilter != null) {
                allowed = matchFilter.acceptMatch(text, start, end);
            }

            if (allowed) {
                String url = makeUrl(m.group(0), schemesCopy, m, transformFilter);

                NoLineClickableSpan span = new NoLineClickableSpan(url);
                // With exclusive-exclusive spans, text inserted at either edge does not extend the
                // link.
                text.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                hasMatches = true;
            }
        }

        return hasMatches;
    }

    private final static String makeUrl( String url, String[] prefixes, Matcher m, Linkify.TransformFilter filter ) {
        if ( filter != null )
            url = filter.transformUrl( m, url );
        boolean hasPrefix = false;

        for( int i = 0; i < prefixes.length; i++ ) {
            if ( url.regionMatches( true, 0, prefixes[i], 0, prefixes[i].length()) ) {
                hasPrefix = true;
                if ( !url.regionMatches( false , 0, prefixes[i], 0, prefixes[i].length() ) )
                    url = prefixes[i] + url.substring( prefixes[i].length() );
                break;
            }
        }

        return !hasPrefix && prefixes.length > 0 ? prefixes[0] + url : url;
    }

    /**
     * Installs LinkMovementMethod only when the view has no such method yet and its links are
     * marked clickable.
     */
    private final static void addLinkMovementMethod( TextView t ) {
        MovementMethod m = t.getMovementMethod();
        if ( ( m == null || !( m instanceof LinkMovementMethod ) ) && t.getLinksClickable() ) {
            t.setMovementMethod( LinkMovementMethod.getInstance() );
        }
    }
}
