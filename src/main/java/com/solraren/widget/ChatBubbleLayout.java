/*
 * BubbleLayout subclass exposing the bubble color and arrow direction through two setters, each
 * passing its argument straight to the inherited setter.
 */
package com.solraren.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.daasuu.bl.ArrowDirection;
import com.daasuu.bl.BubbleLayout;

public class ChatBubbleLayout extends BubbleLayout {

    public ChatBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChatBubbleColor(int bubblecolor){
        setBubbleColor(bubblecolor);
    }

    public void setChatArrowDirection(ArrowDirection arrowDirection){
        setArrowDirection(arrowDirection);
    }
}
