/*
 * Lets the user swipe through a ViewFlipper of size choices; next starts Sauces with a size letter
 * taken from the displayed child. A GestureDetector, fed only by the flipper's touch listener,
 * turns horizontal flings into showNext or showPrevious with slide animations. Both the flipper
 * and the button belong to the host activity's layout. They are therefore looked up in
 * onActivityCreated, after the view from onCreateView is attached.
 */
package com.bravavan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ViewFlipper;

public class ComponiFragment extends Fragment
{

    /**
     * Minimum horizontal travel, in pixels, between the down and up events of a fling for it to
     * count as a swipe.
     */
    private static final int SWIPE_MIN_DISTANCE = 120;
    /**
     * Minimum absolute horizontal fling velocity, in pixels per second, that a swipe must also
     * exceed.
     */
    private static final int SWIPE_THRESHOLD_VELOCITY = 200;
    private Context mContext;
    private ViewFlipper mViewFlipper;
    private Animation.AnimationListener mAnimationListener;
    private Button next;

    /**
     * Built with only the listener; it receives events solely through the flipper's touch listener
     * below.
     */
    private final GestureDetector detector = new GestureDetector(
            new SwipeGestureDetector());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.componi, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        mViewFlipper = (ViewFlipper) getActivity().findViewById(R.id.view_flipper);
        mViewFlipper.setAutoStart(false);
        mViewFlipper.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View view, MotionEvent event)
            {
                detector.onTouchEvent(event);
                // Returning true claims the whole gesture, so the detector also gets the move and
                // up events it needs to report a fling.
                return true;
            }
        });

        // Every incoming animation gets this listener, but its three callbacks are empty, so
        // attaching it adds no behaviour.
        mAnimationListener = new Animation.AnimationListener()
        {
            @Override
            public void onAnimationEnd(Animation animation)
            {

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationStart(Animation animation)
            {

            }
        };

        next = (Button) getActivity().findViewById(R.id.next);
        next.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(getActivity(), Sauces.class);
                String size = "";
                // Child 0, 1 and 2 map to "A", "B" and "C"; any other index sends an empty size
                // extra.
                if(mViewFlipper.getDisplayedChild() == 0){
                    size = "A";
                }
                else if(mViewFlipper.getDisplayedChild() == 1){
                    size = "B";
                }
                else if(mViewFlipper.getDisplayedChild() == 2){
                    size = "C";
                }
                intent.putExtra("size", size);
                startActivity(intent);
            }
        });

    }

    class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener
    {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                float velocityY)
        {
            try
            {
                // Checks for a right-to-left fling. Starting at x 400 and ending at 250 gives 150
                // > 120; with velocityX -800, the absolute value 800 > 200, so the next child
                // slides in.
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                {
                    // Left swipe
                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.left_in));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.left_out));
                    mViewFlipper.getInAnimation()
                            .setAnimationListener(mAnimationListener);
                    mViewFlipper.showNext();
                    return true;
                }
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
                {
                    // Right swipe
                    mViewFlipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.right_in));
                    mViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                            R.anim.right_out));
                    mViewFlipper.getInAnimation()
                            .setAnimationListener(mAnimationListener);
                    mViewFlipper.showPrevious();
                    return true;
                }
            }
            catch (Exception e)
            {
                // Any exception is only printed, and the method falls through to return false, as
                // if no fling matched.
                e.printStackTrace();
            }

            return false;
        }
    }
}
