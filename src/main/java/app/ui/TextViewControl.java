/*
 * Wraps an Android TextView as an AndroidView control and exposes setters for text, hint, lines,
 * size, color, typeface style and gravity that may be called from any thread. Every setter follows
 * one pattern: when ThreadUtils reports the UI thread the view is changed at once, otherwise the
 * same change is wrapped in a Runnable and handed to ThreadUtils.sRunOnUiThread. In both paths an
 * exception from the view is caught and dropped, so a caller gets no sign of failure. The font
 * family and style are kept in fields and combined whenever the typeface is set.
 */
package app.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.widget.TextView;

import hsh.anzh.jb.AndroidView;
import hsh.anzh.jb.FontUtils;
import hsh.anzh.jb.ThreadUtils;

public class TextViewControl extends AndroidView {
    /**
     * Index passed to FontUtils.getTypeface; 0 until changed, and read together with fontStyle
     * each time the typeface is set.
     */
    protected int fontFamily = 0;
    /**
     * Last style given to setFontStyle, in the form TextView.setTypeface takes as its second
     * argument.
     */
    protected int fontStyle = 0;
    TextWatcher m_objTextWatcher;
    
    public TextViewControl() {}
    public TextViewControl(Context context, TextView view) {
        this(context, view, null);
    }

    public TextViewControl(Context context, TextView view, Object tag) {
        super(context, view, tag);
    }
    
    /**
     * Both sNewInstance overloads build a new TextView from the context and go through
     * sNewInstanceAndAttachView, which runs onInitControlContent before returning the control.
     */
    public static TextViewControl sNewInstance(Context context) {
        TextView view = new TextView(context);
        return sNewInstanceAndAttachView(context, view, null);
    }

    public static TextViewControl sNewInstance(Context context, Object tag) {
        TextView view = new TextView(context);
        return sNewInstanceAndAttachView(context, view, tag);
    }
    
    public static TextViewControl sNewInstanceAndAttachView(Context context, TextView view) {
        return sNewInstanceAndAttachView(context, view, null);
    }

    public static TextViewControl sNewInstanceAndAttachView(Context context, TextView view, Object tag) {
        TextViewControl control = new TextViewControl(context, view, tag);
        control.onInitControlContent(context, tag);
        return control;
    }

    public TextView GetTextView() {
        return (TextView)GetView();
    }
 
    public void setText(final String text) {
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		GetTextView().setText(text);
        	}
        	catch(Exception ex){}
        }
        else{
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setText(text);
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }
    
    public void setSingleLine(final boolean singleLine) {
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		GetTextView().setSingleLine(singleLine);
        	}
        	catch(Exception ex){}
        }
        else{
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setSingleLine(singleLine);
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }
     
    public void setFontStyle(final int style) {
        // The field is written before the thread check, and the posted Runnable reads fontFamily
        // and fontStyle when it runs rather than capturing them, so a later call made before it
        // runs decides the style it applies.
        fontStyle = style;
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		GetTextView().setTypeface(FontUtils.getTypeface(fontFamily), fontStyle);
        	}
        	catch(Exception ex){}
        }
        else{
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setTypeface(FontUtils.getTypeface(fontFamily), fontStyle);
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }
    
    public void setTextSize(final double size) {
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		// The double is narrowed to float; TextView.setTextSize(float) reads it in scaled
        		// pixels.
        		GetTextView().setTextSize((float)(size));
        	}
        	catch(Exception ex){}
        }
        else{
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setTextSize((float)(size));
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }
    
    public void setTextColor(final int color) {
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		GetTextView().setTextColor(color);
        	}
        	catch(Exception ex){}
        }
        else{
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setTextColor(color);
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }
    
    // Clears the horizontal gravity bits (including the relative direction flag) before applying the new value
    public void setHorizontalGravity(final int gravity) {
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		// Worked example: current gravity 0x11 and argument 0x05 give 0x11 & 0xFF7FFFF0 =
        		// 0x10, then 0x10 | 0x05 = 0x15, keeping the vertical bits. The argument is ORed
        		// in as given, so any bits it carries outside those cleared are added to the
        		// result.
        		GetTextView().setGravity(GetTextView().getGravity() & 0xFF7FFFF0 | gravity);
        	}
        	catch(Exception ex){}
        }
        else{
        	// Gravity is read again inside the Runnable, so the mask applies to the value the view
        	// has when it runs, not when this method was called.
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setGravity(GetTextView().getGravity() & 0xFF7FFFF0 | gravity);
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }
    
    public void setVerticalGravity(final int gravity) {
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		// The mask clears bits 0xF0 and keeps the rest; for example, current 0x11 and
        		// argument 0x50 give 0x01 | 0x50 = 0x51.
        		GetTextView().setGravity(GetTextView().getGravity() & 0xFFFFFF0F | gravity);
        	}
        	catch(Exception ex){}
        }
        else{
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setGravity(GetTextView().getGravity() & 0xFFFFFF0F | gravity);
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }
    
    public void setHint(final String hint) {
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		GetTextView().setHint(hint);
        	}
        	catch(Exception ex){}
        }
        else{
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setHint(hint);
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }

    public void setMaxLines(final int lines) {
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		GetTextView().setMaxLines(lines);
        	}
        	catch(Exception ex){}
        }
        else{
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setMaxLines(lines);
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }

    /**
     * setLines fixes the height at exactly this many lines, while setMaxLines only caps it.
     */
    public void setLines(final int lines) {
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		GetTextView().setLines(lines);
        	}
        	catch(Exception ex){}
        }
        else{
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setLines(lines);
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }

    /**
     * Replaces all gravity bits at once, unlike setHorizontalGravity and setVerticalGravity, which
     * keep the other axis.
     */
    public void setGravity(final int gravity) {
        if (ThreadUtils.sIsUiThread()) {
        	try{
        		GetTextView().setGravity(gravity);
        	}
        	catch(Exception ex){}
        }
        else{
        	ThreadUtils.sRunOnUiThread(new Runnable() {
                @Override
                public void run() {
                	try{
                		GetTextView().setGravity(gravity);
                	}
                	catch(Exception ex){}
                }
            });	
        }
    }
}
