package com.zensalor.sos_game;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * Board where two players play against each other on the same device
 */

public class Same_Device_Board  extends Fragment  implements View.OnClickListener {
    View rootView;
    GridView gridView;
    GridAdapter adapter;
    TextView scoreATv;
    TextView scoreBTv;
    Button btn_o;
    Button btn_s;
    MediaPlayer myRadio;
    MediaPlayer warn_sound;
    Toast toast;
    String selection="O";
    /**
     * n sets the column count, the adapter's item count and the size of boardValues, so all three
     * change together.
     */
    int n=8;//The n variable represents how many rows and columns there is in the board
    myGame my_game = new myGame(true);
    myTurn myTurnDataC;
    boolean isPlayersTurn=true;
    boolean scored_this_turn=false;
    Listener mListener = null;

    /**
     *  Users of this fragment must implement this interface to
     *  receive events.
     */
    public interface Listener {

    }

    /**
     * Sets the listeners of this fragment to be the one provided.
     */
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_gameboard, container, false);
        gridView = rootView.findViewById(R.id.my_grid);
        gridView.setNumColumns(n);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        myTurnDataC= new myTurn();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scoreBTv=view.findViewById(R.id.scoreB);
        scoreATv=view.findViewById(R.id.scoreA);

        btn_o=view.findViewById(R.id.o_button);
        btn_s=view.findViewById(R.id.s_button);
        btn_o.setOnClickListener(this);
        btn_s.setOnClickListener(this);
        view.findViewById(R.id.m_home_button).setVisibility(View.GONE);
        scoreATv.setText(String.valueOf(my_game.scoreA));
        scoreBTv.setText(String.valueOf(my_game.scoreB));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myRadio= MediaPlayer.create(getActivity(), R.raw.down);
        warn_sound = MediaPlayer.create(getActivity(), R.raw.donotpressthisbutton);
    }
    @Override
    public void onClick(View v) {
        myRadio.release();
        myRadio= MediaPlayer.create(getActivity(), R.raw.down);
        myRadio.start();
        // load the animation
        Animation animScale = AnimationUtils.loadAnimation(getActivity(),
                R.anim.anim_scale);

        switch (v.getId()) {
            case R.id.s_button:
                selection="S";
                break;
            case R.id.o_button:
                selection="O";
                break;
        }

        // apply the animation to the clicked view
        v.startAnimation(animScale);
    }
    public void gameDataCreate(String data){
        // A fresh game is created first, so cells that loadBoardValues does not set stay 0 and
        // both scores start at 0.
        my_game= new myGame(true);
        my_game.loadBoardValues(data);
    }
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }
    class GridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return n*n;
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View root = view;
            if (root == null) {
                root = LayoutInflater.from(getActivity()).inflate(R.layout.boad_box, viewGroup, false);
                // The constructor stores the holder as the view's tag, which the getTag call below
                // relies on.
                new ViewHolder(root);
            }
            ViewHolder v = (ViewHolder) root.getTag();
            v.set(i);
            return root;
        }
    }
    class ViewHolder implements View.OnClickListener,View.OnLongClickListener
    {
        ImageView box;
        TextView tv;
        int myBoxNumber;//Box number in the board
        public ViewHolder(View root) {
            tv   = root.findViewById(R.id.box_text);//This textview comes from the boad_box layout
            box = root.findViewById(R.id.box_image);//This image view comes from the boad_box layout
            root.setTag(this);
        }
        public void set(int id){
            myBoxNumber=id;
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            // Each box is a square one (n+2)th of the screen width. For example, 1080 px / 10 =
            // 108 px when n=8.
            int my_width=width/(n+2);
            int [] bv=my_game.boardValues;
            setBoardScored();
            if (bv[id]==1){
                tv.setText("O");
            }
            if (bv[id]==2){
                tv.setText("S");
            }
            // A box view is reused for another box as the grid scrolls, so its text and border
            // are set from the board.
            if (bv[id]==0){
                tv.setText("");
            }
            // The returned count is not used here. The call adds any SOS cells to scoredBoxes
            // before they are highlighted.
            my_game.Scan_Score();
            tv.setBackgroundResource(bv[id]==0 ? 0 : my_game.scoredBoxes.contains(id) ? R.drawable.last_scored : R.drawable.board_box_random);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.RED);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setWidth(my_width);
            tv.setHeight(my_width);
            tv.setOnLongClickListener(this);
            tv.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {
            //By pressing a box first it checks if the game is finished, if so it informs user
            if (selection.equals("x")) {
                warn_sound.start();
                myWarning(getString(R.string.single_finished));
            }
            //Then it checks if that box is already occupied or not
            else{
                // A box counts as free only when its shown text is neither O nor S.
                if (!(geyMyText().equals("O") || geyMyText().equals("S")) && !selection.isEmpty())
                {
                    myRadio.start();
                    tv.setText(selection);
                    tv.setBackgroundResource(R.drawable.board_box_random);
                    if (selection.equals("S")){
                        my_game.setBoardValue(myBoxNumber, 2);
                    }
                    if (selection.equals("O")){
                        my_game.setBoardValue(myBoxNumber, 1);
                    }
                    // The fresh total being higher than the stored sum of both scores means this
                    // move completed at least one SOS.
                    if (my_game.Scan_Score()>( my_game.scoreA+ my_game.scoreB)){
                        scored_this_turn=true;
                    }
                    if (isPlayersTurn){
                        // The mover's score is the board total minus the other player's score. For
                        // example, with scoreB=3 and a total of 5, scoreA becomes 2.
                        my_game.scoreA=  my_game.Scan_Score()-my_game.scoreB;
                        scoreATv.setText(String.valueOf(my_game.scoreA));
                    }
                    else{
                        my_game.scoreB=  my_game.Scan_Score()-my_game.scoreA;
                        scoreBTv.setText(String.valueOf(my_game.scoreB));
                    }
                    ArrayList<Integer> latest_scored_Boxes = my_game.scoredBoxes;//This array holds all boxes that are part of an SOS
                    for (int i=0; i<latest_scored_Boxes.size();i++){
                        int j= latest_scored_Boxes.get(i);
                        if (getAnyTextBox(j)!=null) getAnyTextBox(j).setBackgroundResource(R.drawable.rounded_shadow);
                    }
                    // Flipping here and again just below leaves the turn unchanged, so a player
                    // who scored moves again.
                    if (scored_this_turn) {
                        isPlayersTurn=!isPlayersTurn;//Give right to the same player to play again if he scored
                    }
                    isPlayersTurn= !isPlayersTurn;

                    if (!isPlayersTurn){
                        myWarning(getString(R.string.second_players_turn));

                    }
                    else{
                        myWarning(getString(R.string.first_players_turn));
                    }
                    scored_this_turn=false;
                    //Check if all boxes are occupied which makes the game completely finished
                    if (my_game.isFinished()) {
                        // A tie is a draw; otherwise a strictly lower scoreA gives "2".
                        String wnr="1";
                        if (my_game.scoreA<my_game.scoreB ){
                            wnr="2";
                        }
                        myWarning(my_game.scoreA==my_game.scoreB ? getString(R.string.draw) : getString(R.string.winner)+ wnr +getString(R.string.nd_player_won_the_match));
                        // "x" marks the game as over; the box click handler checks for it before
                        // any other rule.
                        selection="x";
                        btn_o.setClickable(false); btn_s.setClickable(false);
                    }
                }
                else{
                    warn_sound.start();
                    myWarning(getString(R.string.pick_another_box));
                }
            }
        }

        /** This method is for showing the border of the scored boxes. A box that is out of
         * sight, or not laid out yet, has no view, and is marked by set when it gets one.**/
        public void setBoardScored(){

            ArrayList<Integer> latest_scored_Boxes = my_game.scoredBoxes;
            for (int i=0; i<latest_scored_Boxes.size();i++){
                int j= latest_scored_Boxes.get(i);
                if (getAnyTextBox(j)!=null) getAnyTextBox(j).setBackgroundResource(R.drawable.last_scored);
            }
        }
        @Override
        public boolean onLongClick(View view) {
            myWarning(selection +" for SOS");
            return true;
        }

        public String geyMyText(){
            return tv.getText().toString();
        }
        public String getAnyText(int boxid){
            return getAnyTextBox(boxid).getText().toString();
        }
        /** The grid's children are the boxes in sight, in an order that shifts while it scrolls,
         * so the box is found by the number that set gave its holder; null when it is out of sight. **/
        public TextView getAnyTextBox(int box_id){
            for (int i=0; i<gridView.getChildCount(); i++){
                ViewHolder myVH = (ViewHolder) gridView.getChildAt(i).getTag();
                if (myVH.myBoxNumber==box_id){
                    return myVH.tv;
                }
            }
            return null;
        }
    }
    public myGame mGameLoader(Context context) {
        //We load the information of the game from device by using JSON
        String sgTag="SAVE_GAME";
        String app_name = "SOS_SAVE";
        SharedPreferences sp= context.getSharedPreferences(app_name, Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // When nothing has been saved yet this is null, and Gson then returns null, so callers get
        // null instead of a game.
        String jsonSave = sp.getString(sgTag, null);
        return gson.fromJson(jsonSave, myGame.class);
    }
    public void mGameSaver(Context context, myGame game) {
        //We save the information of the game to device by using JSON
        String sgTag="SAVE_GAME";
        String app_name = "SOS_SAVE";
        SharedPreferences sp= context.getSharedPreferences(app_name, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();
        String jsonSave = gson.toJson(game);
        editor.putString(sgTag, jsonSave);
        // commit writes synchronously and returns only after the value is stored.
        editor.commit();
    }
    /** This method shows a warning message at the top of the screen for a while **/
    public void myWarning(String myMessage){
        LayoutInflater inflater = getLayoutInflater(getArguments());
        View layout = inflater.inflate(R.layout.mytoast, rootView.findViewById(R.id.custom_toast_layout_id));
        ImageView image = layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.play);
        // set a message
        TextView text = layout.findViewById(R.id.text);
        text.setText(myMessage);
        // The previous message is cancelled so quick successive messages replace each other
        // instead of queueing.
        if (toast!=null){
            toast.cancel();
        }
        toast = new Toast(getContext());//This object is kept so the recent message can be cancelled
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
    public class myGame{
        int boardValues[]= new int[n*n];
        ArrayList<Integer> scoredBoxes=new ArrayList<Integer>();
        int scoreA, scoreB;
        public myGame(boolean is_new){
            if (is_new){
                for (int x=0; x<n*n; x++){
                    setBoardValue(x,0);
                }
                scoreA=0; scoreB=0;
            }
        }
        public String saveGameDataString(){
            //We don't have a big amount of data when we save a game so here we just set all the box values as a single string variable
            StringBuilder stringBuilder = new StringBuilder();
            // Produces text such as "0&&1&&2&&" with one entry per cell in board order.
            for (int i=0; i< boardValues.length; i++){
                stringBuilder.append(String.valueOf(boardValues[i]));
                stringBuilder.append("&&");
            }
            return stringBuilder.toString();
        }
        /**
         * Reads the "&&"-separated format written by saveGameDataString. The trailing separator
         * yields no extra part. Cells whose part is missing or not a number keep their current
         * value.
         */
        public void loadBoardValues(String data){
            String [] dataParts= data.split("&&");
            for (int i=0; i< n*n; i++){
                try{
                    setBoardValue(i, Integer.valueOf(dataParts[i]));
                }
                catch (Exception e){

                }
            }
        }
        public void setBoardValues(int data[]){
            this.boardValues = data;
        }
        /**
         * No range check is done here, so id must be between 0 and n*n-1.
         */
        public void setBoardValue(int id, int value){
            this.boardValues[id] = value;
        }
        /**
         * Recounts every SOS on the whole board from scratch on each call, so the result is the
         * running total for both players rather than the gain from one move. Cell values are 0 for
         * empty, 1 for O and 2 for S.
         */
        public int Scan_Score(){
            int score=0;
            for (int i=0; i< n*n; i++) {
                // Columns n-2 and n-1 are skipped so that i+1 and i+2 stay on the same row. With
                // n=8, a start at column 6 would wrap onto the next row.
                if (!(i % n == n - 2 || i % n == n - 1 )) {
                    //Horizontal sos check
                    int rowSum = boardValues[i] + boardValues[i + 1] + boardValues[i + 2];
                    int rowMiddle = boardValues[i + 1];
                    // A sum of 5 with a middle of 1 can only be S+O+S (2+1+2), because each end
                    // holds at most 2 and the two ends must add up to 4.
                    if (rowSum == 5 && rowMiddle == 1) {
                        isSos(i, i + 1, i + 2);
                        score++;
                    }
                }
                //Diagonal sos check - RightToLeft
                if (!(i % n == 0 || i % n == 1  || i>=n*(n-2) )){
                    int diagStep= n-1;
                    int diagSum = boardValues[i] + boardValues[i + diagStep] + boardValues[((diagStep*2))+ i];
                    int diagMiddle = boardValues[i + diagStep];
                    if (diagSum == 5 && diagMiddle == 1) {
                        isSos(i, i + diagStep,  ((diagStep*2))+ i);
                        score++;
                    }
                }
                //Diagonal sos check - LeftToRight
                if (!(i % n == n - 2 || i % n == n - 1 || i>=n*(n-2)) ) {
                    int diagSum2 = boardValues[i] + boardValues[n + i + 1] + boardValues[(n*2) + i + 2];
                    int diagMiddle2 = boardValues[i + 1 + n];
                    if (diagSum2 == 5 && diagMiddle2 == 1) {
                        isSos(i, n + i + 1,  (n*2) + i + 2);
                        score++;
                    }
                }
                //Vertical sos check
                if (!( i>=n*(n-2)) ) {
                    int columnSum = boardValues[i] + boardValues[n + i] + boardValues[(n*2) + i ];
                    int columnMiddle = boardValues[n+ i ];
                    if (columnSum == 5 && columnMiddle == 1) {
                        isSos(i, n + i,  (n*2) + i );
                        score++;
                    }
                }
            }
            return score;
        }
        /**
         * Adds each cell only once, so scoredBoxes never holds duplicates even though every scan
         * finds the same lines again.
         */
        public void isSos(int pos1, int pos2, int pos3){
            if (!scoredBoxes.contains(pos1)){
                scoredBoxes.add(pos1);
            }
            if (!scoredBoxes.contains(pos2)){
                scoredBoxes.add(pos2);
            }
            if (!scoredBoxes.contains(pos3)){
                scoredBoxes.add(pos3);
            }

        }
        /**
         * The game ends only when no cell is still 0.
         */
        public boolean isFinished(){
            boolean finished=true;
            for (int i=0; i<boardValues.length; i++){
               if (boardValues[i]==0){
                    finished=false;
                   break;
               }
            }
            return finished;
        }

    }

}
