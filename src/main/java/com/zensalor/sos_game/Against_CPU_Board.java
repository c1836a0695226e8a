/*
 * Runs a one-player SOS game on an n-by-n grid against the computer, keeping the board in SOS_Game
 * as an int array where 0 is empty, 1 is O and 2 is S. GridAdapter builds a ViewHolder for each
 * box view. A player tap writes the selected letter, rescans the whole board for SOS lines and
 * credits the rise in the total to the player. When the turn passes, mComputerPlays picks a box
 * and play_you_moron applies it the same way, calling back into mComputerPlays while the computer
 * keeps scoring. The O and S buttons set the shared selection string, which is also set to "x"
 * once the game is over.
 */
package com.zensalor.sos_game;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import java.util.ArrayList;
import java.util.Random;

public class Against_CPU_Board extends Fragment implements View.OnClickListener
{
    View rootView;
    /**
     * Letter the next tap places: "O" or "S", or "x" once the game has ended, which blocks further
     * taps.
     */
    String selection = "O";
    /**
     * Board side length; box k sits at row k / n and column k % n, so the default board has 64
     * boxes.
     */
    int n = 8;
    GridView gridView;
    GridAdapter adapter;
    TextView scoreBTv, scoreATv;
    Button btn_o, btn_s;
    myTurn myTurnDataC;
    /**
     * Declared after n because field initializers run in order, and SOS_Game sizes its arrays from
     * n when it is constructed.
     */
    SOS_Game my_game = new SOS_Game(true);
    /**
     * Replaced by my_game in mComputerPlays, after which both names refer to one game object.
     */
    SOS_Game sim_game = new SOS_Game(true);
    MediaPlayer warn_sound;
    MediaPlayer myRadio;
    /**
     * True while the player may tap; each move flips it once, and a scoring move flips it twice.
     */
    boolean isPlayersTurn = true;
    /**
     * Set when a move raises the board's SOS total, and cleared right after the turn flip that
     * reads it.
     */
    boolean scored_this_turn = false;
    Toast toast;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Created here so the first tap can play it; onViewCreated releases it and creates a new
        // one.
        myRadio = MediaPlayer.create(getActivity(), R.raw.down);
        warn_sound = MediaPlayer.create(getActivity(), R.raw.donotpressthisbutton);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.my_gameboard, container, false);
    }

    /**
     * Holds one board and its scores, plus the searches the computer uses to pick a move; each
     * search writes trial letters into boardValues in place and puts every tried box back to 0.
     */
    public class SOS_Game
    {
        int[] boardValues = new int[n * n];
        int[] simValues = new int[n * n];
        /**
         * Boxes found in any SOS line; Scan_Score adds to it and never removes, so it grows until
         * play_you_moron clears it.
         */
        ArrayList<Integer> scoredBoxes = new ArrayList<>();
        ArrayList<Integer> scoredBoxesSaves = new ArrayList<>();
        /**
         * Empty boxes where placing an S (for this list) or an O (for the next one) leaves the
         * opponent no immediate SOS; filled by AnyWhere_to_Play.
         */
        ArrayList<Integer> playableMoves_s = new ArrayList<>();
        ArrayList<Integer> playableMoves_o = new ArrayList<>();
        ArrayList<Integer> m_Free_Boxes = new ArrayList<>();
        /**
         * scoreA is the player's points and scoreB the computer's; after each move their sum
         * equals the Scan_Score total.
         */
        int scoreA, scoreB;
        /**
         * Result of the last search: game_move is 1 for O or 2 for S, and movement_Box is the box
         * index.
         */
        int game_move;
        int movement_Box;

        public SOS_Game(boolean is_new)
        {
            if (is_new)
            {
                for (int x = 0; x < n * n; x++)
                    setBoardValue(x, 0);
                scoreA = 0;
                scoreB = 0;
            }
        }

        /**
         * Writes each box value followed by "&&", so a board starting O, empty, S gives
         * "1&&0&&2&&...".
         */
        public String saveGameDataString()
        {
            StringBuilder str = new StringBuilder();
            for (int i = 0; i < boardValues.length; i++)
            {
                str.append(String.valueOf(boardValues[i]));
                str.append("&&");
            }
            return str.toString();
        }

        /**
         * String.split drops the trailing empty part left by the final "&&"; a part that is
         * missing or not a number throws, and the catch skips it, so that box keeps its current
         * value.
         */
        public void loadBoardValues(String data)
        {
            String[] dataParts = data.split("&&");
            for (int i = 0; i < n * n; i++)
            {
                try
                {
                    setBoardValue(i, Integer.valueOf(dataParts[i]));
                }
                catch (Exception e)
                {
                    continue;
                }
            }
        }

        /**
         * Replaces the array itself, so later writes go to the caller's array; Scan_Score indexes
         * it up to n * n - 1.
         */
        public void setBoardValues(int[] boardValues)
        {
            this.boardValues = boardValues;
        }

        public void setBoardValue(int id, int value)
        {
            boardValues[id] = value;
        }

        /**
         * Counts every SOS line on the whole board, not just lines made by the last move, and
         * records their boxes through isSos; callers get the points of a move as the rise in this
         * total.
         */
        public int Scan_Score()
        {
            int score = 0;
            // O is stored as 1 and S as 2, so an S-O-S line sums to 5 with 1 in the middle
            for (int i = 0; i < n * n; i++)
            {
                // Horizontal run starting at i; skipping the last two columns keeps i + 2 in the
                // same row, so with n = 8, starts at columns 6 and 7 are skipped.
                if (i % n != n - 2 && i % n != n - 1)
                {
                    int rowSum = boardValues[i] + boardValues[i + 1] + boardValues[i + 2];
                    int rowMiddle = boardValues[i + 1];
                    if(rowSum == 5 && rowMiddle == 1)
                    {
                        isSos(i, i + 1, i + 2);
                        score++;
                    }
                }
                // Down-left diagonal, stepping n - 1: the start needs two columns to its left and
                // two rows below it; with n = 8, i = 2 checks boxes 2, 9 and 16.
                if (i % n != 0 && i % n != 1 && i < n * (n - 2))
                {
                    int diagStep = n - 1;
                    int diagSum = boardValues[i] + boardValues[i + diagStep] + boardValues[diagStep * 2 + i];
                    int diagMiddle =  boardValues[i + diagStep];
                    if(diagSum  == 5 && diagMiddle == 1)
                    {
                        isSos(i, i + diagStep, diagStep * 2 + i);
                        score++;
                    }
                }
                // Down-right diagonal, stepping n + 1, needs two columns to the right and two rows
                // below; with n = 8, i = 0 checks boxes 0, 9 and 18.
                if (i % n != n - 2 && i % n != n - 1 && i < n * (n - 2))
                {
                    int diagSum2 = boardValues[i] + boardValues[n + i + 1] + boardValues[n * 2 + i + 2];
                    int diagMiddle2 = boardValues[i + 1 + n];
                    if(diagSum2 == 5 && diagMiddle2 == 1)
                    {
                        isSos(i, n + i + 1, n * 2 + i + 2);
                        score++;
                    }
                }
                // Vertical run; i < n * (n - 2) keeps n * 2 + i on the board, so with n = 8 the
                // last start checked is 47.
                if (i < n * (n - 2))
                {
                    int columnSum = boardValues[i] + boardValues[n + i] + boardValues[n * 2 + i];
                    int columnMiddle = boardValues[n + i];
                    if(columnSum == 5 && columnMiddle == 1)
                    {
                        isSos(i, n + i, n * 2 + i);
                        score++;
                    }
                }
            }

            return score;
        }

        /**
         * Adds each of the three boxes only once, so a box shared by two lines appears a single
         * time.
         */
        public void isSos(int pos1, int pos2, int pos3)
        {
            if (!scoredBoxes.contains(pos1)) scoredBoxes.add(pos1);
            if (!scoredBoxes.contains(pos2)) scoredBoxes.add(pos2);
            if (!scoredBoxes.contains(pos3)) scoredBoxes.add(pos3);
        }

        /**
         * The board is full, and the game over, when no box holds 0.
         */
        public boolean isFinished()
        {
            boolean finished = true;
            for (int i = 0; i < boardValues.length; i++)
            {
                if (boardValues[i] == 0) {
                    finished = false;
                    break;
                }
            }
            return finished;
        }
        /**
         * Tries O and then S in each empty box in index order and stops at the first that raises
         * the Scan_Score total, storing it in game_move and movement_Box. The box goes back to 0
         * either way; on false, those two fields keep their old values.
         */
        public boolean isThereAnyScores() {

                ArrayList<Integer> savedScoredBoxes = scoredBoxes;
                int last_score = Scan_Score();

                for (int x = 0; x < n * n; x++) {
                    if (boardValues[x] == 0) {
                        boardValues[x] = 1;
                        if (Scan_Score() > last_score) {
                            game_move = 1;
                            movement_Box = x;
                            scoredBoxes = savedScoredBoxes;
                            boardValues[x] = 0;
                            return true;
                        }
                        boardValues[x] = 2;
                        if (Scan_Score() > last_score) {
                            movement_Box = x;
                            game_move = 2;

                            scoredBoxes = savedScoredBoxes;
                            boardValues[x] = 0;
                            return true;
                        }
                        scoredBoxes = savedScoredBoxes;
                        boardValues[x] = 0;
                    }
                }
                return false;
        }

        /**
         * Fills each empty box with O, then S, and asks isThereAnyScores whether the opponent
         * could then score at once; if not, the box joins that letter's list. Every empty box also
         * goes to m_Free_Boxes, and the result is true when either list has a box.
         */
        public boolean AnyWhere_to_Play()
        {
            boolean canPlay = false;
            ArrayList<Integer> savedScoredBoxes = scoredBoxes;
            playableMoves_o.clear();
            playableMoves_s.clear();
            m_Free_Boxes.clear();

            for (int x = 0; x < n * n; x++)
            {
                if (boardValues[x] == 0)
                {   m_Free_Boxes.add(x);

                    boardValues[x] = 1;
                    if(!isThereAnyScores())
                        playableMoves_o.add(x);
                    boardValues[x] = 2;
                    if(!isThereAnyScores())
                        playableMoves_s.add(x);
                    boardValues[x] = 0;

                }
            }
            scoredBoxes = savedScoredBoxes;
            if(!playableMoves_o.isEmpty() || !playableMoves_s.isEmpty() ) canPlay = true;
            return canPlay;

        }

        public boolean isThisSafe(int box,int value)
        {
            return true;
        }
        /**
         * Needs AnyWhere_to_Play to have just filled at least one list, since nextInt rejects a
         * size of 0. A box in both lists appears twice, so it is twice as likely to be picked and
         * then gets a random letter; any other box gets the letter its list allows.
         */
        public void chooseRand()
        {
            Random indexRandom = new Random();
            Random valueRandom = new Random();
            ArrayList<Integer> playable_new = new ArrayList<>();
            playable_new.addAll(playableMoves_o);
            playable_new.addAll(playableMoves_s);
            int pickedBox = playable_new.get(indexRandom.nextInt(playable_new.size()));
            int pickedValue = valueRandom.nextInt(2)+1;
            if(playableMoves_s.contains(pickedBox) && playableMoves_o.contains(pickedBox)) {
                movement_Box = pickedBox;
                game_move =pickedValue;

            }
            else if(playableMoves_o.contains(pickedBox)){
                    movement_Box = pickedBox;
                    game_move =1;
            }
            else if(playableMoves_s.contains(pickedBox)){
                movement_Box = pickedBox;
                game_move =2;
            }
            else myWarning("random error");

        }

    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        gridView = view.findViewById(R.id.my_grid);
        // The grid shows n boxes per row, matching the row-major box indices.
        gridView.setNumColumns(n);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        myTurnDataC = new myTurn();
        scoreBTv = view.findViewById(R.id.scoreB);
        scoreATv = view.findViewById(R.id.scoreA);
        btn_o = view.findViewById(R.id.o_button);
        btn_s = view.findViewById(R.id.s_button);
        btn_o.setOnClickListener(this);
        btn_s.setOnClickListener(this);
        view.findViewById(R.id.m_home_button).setVisibility(View.GONE);
        myRadio.release();
        myRadio = MediaPlayer.create(getActivity(), R.raw.down);

    }



    /**
     * Ties one recycled box view to the box number last given to set and handles taps on it; it
     * stores itself as the view's tag so GridAdapter and getAnyTextBox can find it.
     */
    class ViewHolder implements View.OnClickListener, View.OnLongClickListener
    {
        TextView tv;
        ImageView box;
        int myBoxNumber;

        public ViewHolder(View root)
        {
            this.tv = root.findViewById(R.id.box_text);
            box = root.findViewById(R.id.box_image);
            root.setTag(this);
        }

        /**
         * Binds this view to box id: the screen width is split into n + 2 parts, so 1080 px gives
         * 108 px squares, and the letter and border come from my_game.
         */
        public void set(int id)
        {
            myBoxNumber = id;
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;

            int my_width = width / (n + 2);

            int[] boardValues = my_game.boardValues;
            // Repaints the scored boxes in sight; this box's own border is then set from the board
            // below.
            setBoardScored();
            // A box view is reused for another box as the grid scrolls, so its text and border
            // are set from the board.
            tv.setText(boardValues[id] == 1 ? "O" : boardValues[id] == 2 ? "S" : "");
            tv.setBackgroundResource(boardValues[id] == 0 ? 0 : my_game.scoredBoxes.contains(id) ? R.drawable.last_scored : R.drawable.board_box_random);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.RED);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setWidth(my_width);
            tv.setHeight(my_width);
            tv.setOnLongClickListener(this);
            tv.setOnClickListener(this);
        }

        /**
         * The player's move: rejects a tap after the game ends, a tap on a filled box, or a tap
         * with no letter selected; otherwise stores the letter, credits the player with the rise
         * in the total, and hands over to the computer when the turn passes.
         */
        @Override
        public void onClick(View v)
        {
            if(selection.equals("x"))
            {
                warn_sound.start();
                myWarning(getString(R.string.single_finished));
            }
            else if(geyMyText().equals("O") || geyMyText().equals("S") || selection.isEmpty() )
            {
                warn_sound.start();
                myWarning(getString(R.string.pick_another_box));
            }
            else
            {
                myRadio.start();
                tv.setText(selection);
                tv.setBackgroundResource(R.drawable.board_box_random);

                if(selection.equals("S")) my_game.setBoardValue(myBoxNumber, 2);
                if(selection.equals("O")) my_game.setBoardValue(myBoxNumber, 1);

                // A total above the sum of both scores means this move made at least one SOS.
                if ((my_game.Scan_Score()) > ((my_game.scoreA + my_game.scoreB)))  scored_this_turn = true;
                // The player's points are the total less the computer's; a total of 5 with scoreB
                // at 2 gives scoreA 3.
                my_game.scoreA = my_game.Scan_Score() - my_game.scoreB;
                scoreATv.setText(String.valueOf(my_game.scoreA));

                // Highlights every box of every SOS so far that is in sight.
                ArrayList<Integer> latest_scored_Boxes = my_game.scoredBoxes;
                for(int i=0; i < latest_scored_Boxes.size();i++)
                {
                    int j = latest_scored_Boxes.get(i);
                    //---BI BURAYA BOYA TAKTIM..
                    if(getAnyTextBox(j) != null) getAnyTextBox(j).setBackgroundResource(R.drawable.rounded_shadow);
                }
                // a scoring move keeps the turn: flipped here and again below
                if(scored_this_turn)  isPlayersTurn = !isPlayersTurn;
                isPlayersTurn=!isPlayersTurn;
                scored_this_turn = false;
                if (my_game.isFinished())
                {


                    // Names the winner in the message: 1 for the player, 2 for the computer.
                    String wnr = "1";
                    // A tie is a draw; otherwise "2" when scoreA < scoreB.
                    if (my_game.scoreA < my_game.scoreB) wnr = "2";

                    myWarning(my_game.scoreA == my_game.scoreB ? getString(R.string.draw) : getString(R.string.winner) + wnr + getString(R.string.nd_player_won_the_match));
                    // With "x", later taps only show the finished message, and the letter buttons
                    // stop responding.
                    selection = "x";
                    btn_o.setClickable(false);
                    btn_s.setClickable(false);
                }
                if(!isPlayersTurn && !my_game.isFinished())
                {
                    myWarning(getString(R.string.second_players_turn));
                    // The computer plays through selection; the player's letter is put back after.
                    String playersSelection = selection;
                    mComputerPlays();
                    if(!selection.equals("x")) selection = playersSelection;
                }

            }
        }
        /**
         * Chooses the computer's move in this order: a box that scores now, else a box and letter
         * that give the player no immediate SOS, else a random box and letter; the choice reaches
         * play_you_moron through selection.
         */
        public void mComputerPlays()
        {
            // After this, sim_game and my_game are the same object, so the searches below run on
            // the live board and restore every box they try.
            sim_game = my_game;
            if(sim_game.isThereAnyScores())
            {
                sim_game.isThereAnyScores();
                if(sim_game.game_move == 1)selection="O";
                if(sim_game.game_move == 2)selection="S";
                play_you_moron(sim_game.movement_Box);
            }
            else if(sim_game.AnyWhere_to_Play())
            {
                sim_game.AnyWhere_to_Play();
                sim_game.chooseRand();
                if(sim_game.game_move == 1)selection="O";
                if(sim_game.game_move == 2)selection="S";
                play_you_moron(sim_game.movement_Box);
            }
            else if(!sim_game.AnyWhere_to_Play())
            {
                Random valueRandom = new Random();
                Random boxRandom = new Random();
                // Draws a random box and draws once more if it is taken; play_you_moron sends any
                // taken box back to mComputerPlays for a new choice.
                int move = boxRandom.nextInt(n * n);
                if(my_game.boardValues[move] != 0){
                    move = boxRandom.nextInt(n * n);
                myWarning("hata");}
                int pickedValue = valueRandom.nextInt(2)+1;
                if(pickedValue == 1) selection="O";
                if(pickedValue == 2) selection="S";
                play_you_moron(move);
            }



        }

        /**
         * An occupied box makes the computer choose again through mComputerPlays. A box out of
         * sight has no view; it shows the move when the grid scrolls to it.
         */
        public void play_you_moron(int BoxId)
        {

            if(my_game.boardValues[BoxId] != 0) {
                myWarning("This box is used already");
                mComputerPlays();
            }
            else {
                    if(getAnyTextBox(BoxId) != null) {
                        getAnyTextBox(BoxId).setText(selection);
                        getAnyTextBox(BoxId).setBackgroundResource(R.drawable.board_box_random);
                    }
                    if(selection.equals("S")) my_game.setBoardValue(BoxId, 2);
                    if(selection.equals("O")) my_game.setBoardValue(BoxId, 1);

                    // As for the player, a rise in the total marks a scoring move, and the
                    // computer gets the total less scoreA.
                    if ((my_game.Scan_Score()) > ((my_game.scoreA + my_game.scoreB)))  scored_this_turn = true;
                    my_game.scoreB = my_game.Scan_Score() - my_game.scoreA;
                    scoreBTv.setText(String.valueOf(my_game.scoreB));

                    // Emptied and rebuilt by one full scan, so it then holds just the boxes of the
                    // SOS lines now on the board.
                    my_game.scoredBoxes.clear();
                    //noinspection ResultOfMethodCallIgnored
                    my_game.Scan_Score();
                    ArrayList<Integer> latest_scored_Boxes = my_game.scoredBoxes;
                    for(int i1=0; i1 < latest_scored_Boxes.size();i1++)
                    {
                        int j = latest_scored_Boxes.get(i1);
                        //---BI BURAYA BOYA TAKTIM..
                        if(getAnyTextBox(j) != null) getAnyTextBox(j).setBackgroundResource(R.drawable.rounded_shadow);
                    }
                    // A scoring move flips the turn twice, so the turn stays with the computer.
                    if(scored_this_turn)  isPlayersTurn = !isPlayersTurn;
                    isPlayersTurn=!isPlayersTurn;
                    if(isPlayersTurn) myWarning(getString(R.string.first_players_turn));
                    scored_this_turn = false;
                    if (my_game.isFinished())
                    {


                        String wnr = "1";
                        if (my_game.scoreA < my_game.scoreB) wnr = "2";

                        myWarning(my_game.scoreA == my_game.scoreB ? getString(R.string.draw) : getString(R.string.winner) + wnr + getString(R.string.nd_player_won_the_match));
                        selection = "x";
                        btn_o.setClickable(false);
                        btn_s.setClickable(false);
                    }
                    // After a score the computer moves again, recursing once per extra move until
                    // it fails to score or the board fills.
                    if(!isPlayersTurn && !my_game.isFinished()) mComputerPlays();
                }

        }

        /**
         * Gives every scored box that has a view in sight the last_scored border.
         */
        public void setBoardScored()
        {
            ArrayList<Integer> latest_scored_Boxes = my_game.scoredBoxes;
            for(int i1 = 0; i1 < latest_scored_Boxes.size();i1++)
            {
                int j = latest_scored_Boxes.get(i1);
                //---BI BURAYA BOYA TAKTIM..
                if(getAnyTextBox(j) != null) getAnyTextBox(j).setBackgroundResource(R.drawable.last_scored);
            }

        }
        /**
         * Shows the selected letter and this box's stored value; returning true consumes the long
         * press, so no tap follows.
         */
        @Override
        public boolean onLongClick(View v)
        {
            myWarning(selection + "  " + my_game.boardValues[myBoxNumber]);
            return true;
        }
        public String geyMyText()
        {
            return tv.getText().toString();
        }
        /**
         * Works only for a box in sight, since getAnyTextBox returns null otherwise.
         */
        public String getAnyText(int boxid)
        {
            return getAnyTextBox(boxid).getText().toString();
        }
        /**
         * The grid's children are the boxes in sight, in an order that shifts while it scrolls, so
         * the box is found by the number that set gave its holder; null when it is out of sight.
         */
        public TextView getAnyTextBox(int box_id)
        {
            for (int i = 0; i < gridView.getChildCount(); i++)
            {
                ViewHolder myVH = (ViewHolder) gridView.getChildAt(i).getTag();
                if (myVH.myBoxNumber == box_id) return myVH.tv;
            }
            return null;
        }
    }

    /**
     * Supplies the grid with n * n box views, each identified by its index.
     */
    class GridAdapter extends BaseAdapter
    {
        // tells us how many grids are there
        @Override
        public int getCount()
        {
            return n * n;
        }

        // object of the position
        @Override
        public Object getItem(int position)
        {
            return position;
        }

        // id of the view
        @Override
        public long getItemId(int position)
        {
            return position;
        }

        // creates each views
        @Override
        public View getView(int position, View fillThis, ViewGroup parent)
        {
            // A recycled view keeps its ViewHolder in its tag; a new view gets a holder, which
            // tags itself.
            View root = fillThis;
            if (root == null)
            {
                root = LayoutInflater.from(getActivity()).inflate(R.layout.boad_box, parent, false);
                new ViewHolder(root);
            }
            ViewHolder v = (ViewHolder) root.getTag();
            v.set(position);
            return root;
        }
    }
    /**
     * Handles the O and S buttons: it replays the click sound with a new player, sets selection
     * and plays the scale animation on the pressed button.
     */
    @Override
    public void onClick(View v)
    { myRadio.release();
        myRadio = MediaPlayer.create(getActivity(), R.raw.down);
        myRadio.start();
        Animation animScale = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale);
        switch (v.getId())
        {
    case R.id.s_button:

        selection = "S";
        break;
    case R.id.o_button:
        selection = "O";
        break;


        }v.startAnimation(animScale);
    }
    /**
     * Shows a message in the custom toast layout at the top of the screen; the previous toast is
     * cancelled first, so a new message replaces it instead of queueing behind it.
     */
    public void myWarning(String myMessage)
    {
        LayoutInflater inflater = getLayoutInflater(getArguments());
        @SuppressLint("InflateParams")
        View layout = inflater.inflate(R.layout.mytoast, rootView.findViewById(R.id.custom_toast_layout_id));
        ImageView image = layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.play);
        TextView text = layout.findViewById(R.id.text);
        text.setText(myMessage);
        if(toast!=null)toast.cancel();
        toast = new Toast(getContext());
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
