/*
 * Runs one player's side of a turn-based SOS match on an n-by-n board. The board is shown in a
 * GridView whose cells each carry a ViewHolder, while the inner myGame holds the board values (0
 * empty, 1 O, 2 S), both scores, the winner id and a status flag. setListener must be called
 * before the view is created, and setMGoogle and setMy_game supply the match and the board that
 * onViewCreated reads. A tap on an empty box writes the chosen letter and rescans the whole board
 * for S-O-S lines to derive this player's score. It then either ends the game, keeps the turn
 * after a score, or passes the turn to the host as serialized text, with selection "x" blocking
 * further taps.
 */
package com.zensalor.sos_game;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import java.util.ArrayList;

public class MyGameBoard extends Fragment implements View.OnClickListener {
    TextView myNameTv, opponentNameTv, scoreATv, scoreBTv;
    public boolean isPlayerA;
    public boolean isFinished;
    Button btn_o, btn_s;
    String name_p, name_m;
    myGame my_game;
    MediaPlayer myRadio, warn_sound;
    GridView gridView;
    GridAdapter adapter;
    /**
     * Set when a move raises the board's S-O-S total, so the mover keeps the turn; it is cleared
     * after each handled move.
     */
    boolean scored_this_turn;
    Toast toast = null;
    View rootView;
    /**
     * selection holds the letter the next tap writes, "O" or "S"; the value "x" makes every tap on
     * the board give a not-your-turn warning instead.
     */
    String playerId, myParticipantId, nextParticipantId = "", selection = "O";
    TurnBasedMatch mMatch;
    /**
     * Board side length; the n*n boxes are indexed row by row, so box i sits in row i / n and
     * column i % n.
     */
    int n = 8;
    GoogleApiClient mGoogleApiClient;
    /**
     * Result codes passed to the Listener through onStatus and endGame.
     */
    public static int Game_Won = 1;
    public static int Game_Lost = -1;
    Listener mListener = null;
    public static int Game_Draw = 0;

    /**
     * Starts with an empty board so the fragment can draw even if setMy_game never loads a saved
     * one.
     */
    public MyGameBoard() {
        my_game = new myGame(true);
        // creating a new game marks the opponent as "x"; the fragment starts with no opponent id
        nextParticipantId = "";
    }

    public void setListener(Listener l) {
        mListener = l;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.my_gameboard, container, false);
        gridView = rootView.findViewById(R.id.my_grid);

        gridView.setNumColumns(n);
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        // setBoardScored also runs Scan_Score, so scoredBoxes is filled before any box is bound by
        // the adapter.
        setBoardScored();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mListener is used with no null check, so the host must have called setListener by now.
        mListener.onConnectingMP();
        myNameTv = view.findViewById(R.id.main_menu_text);
        opponentNameTv = view.findViewById(R.id.main_menu_text2);
        scoreATv = view.findViewById(R.id.scoreA);
        scoreBTv = view.findViewById(R.id.scoreB);
        btn_o = view.findViewById(R.id.o_button);
        btn_s = view.findViewById(R.id.s_button);
        btn_o.setOnClickListener(this);
        btn_s.setOnClickListener(this);
        view.findViewById(R.id.m_home_button).setOnClickListener(this);
        view.findViewById(R.id.m_home_button2).setOnClickListener(this);
        scoreATv.setText(String.valueOf(my_game.scoreA));
        scoreBTv.setText(String.valueOf(my_game.scoreB));
        // A full board counts as finished even when setMGoogle left isFinished false.
        if (my_game.isFinished()) {
            isFinished = true;
        }
        // Any failure here, such as a match or client not yet supplied, only prints a trace and
        // leaves the ids and names unset.
        try {
            nextParticipantId = getNextParticipantId();
            playerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
            myParticipantId = mMatch.getParticipantId(playerId);
            setImageFromParticipant(mMatch.getParticipant(myParticipantId),
                    view.findViewById(R.id.imageView));
            setImageFromParticipant(mMatch.getParticipant(getNextParticipantId()),
                    view.findViewById(R.id.imageView2));
            name_p = mMatch.getParticipant(getNextParticipantId()).getDisplayName();
            name_m = mMatch.getParticipant(myParticipantId).getDisplayName();
            ((TextView) view.findViewById(R.id.main_menu_text2)).setText(name_p);
            ((TextView) view.findViewById(R.id.main_menu_text)).setText(name_m);
        } catch (Exception e) {
            e.printStackTrace();
        }// report and show the results if the board is full
        // Runs after the ids are read, so a winner decided now is stored as a participant id.
        Alp_Finisher();
        /////////// to disable the turn regardless of challanger or winner
        if (isFinished) {
            Winner_Challanger();
            selection = "x";
            btn_s.setClickable(false);
            btn_o.setClickable(false);
            // winnerId is compared with each side's id and with "x", the draw marker written when
            // the result is decided, and the match is reported to the host through onStatus.
            if (my_game.winnerId.equals(myParticipantId)) {
                mListener.onStatus(Game_Won);
            }
            if (my_game.winnerId.equals(nextParticipantId)) {
                mListener.onStatus(Game_Lost);
            }
            if (my_game.winnerId.equals("x")) {
                mListener.onStatus(Game_Draw);
            }
        }
    }

    // shows the higher score on the winner's side
    public void Winner_Challanger() {

        int higher;
        int lower;

        // Example: with scores 7 and 4 and this player as winner, scoreATv shows 7 and scoreBTv
        // shows 4; a draw gives equal numbers in either branch.
        if (my_game.scoreA > my_game.scoreB) {
            higher = my_game.scoreA;
            lower = my_game.scoreB;
        }
        else {
            higher = my_game.scoreB;
            lower = my_game.scoreA;
        }

        if (myParticipantId.equals(my_game.winnerId)) {
            scoreATv.setText(String.valueOf(higher));
            scoreBTv.setText(String.valueOf(lower));

        } else {
            scoreATv.setText(String.valueOf(lower));
            scoreBTv.setText(String.valueOf(higher));
        }
    }

    /**
     * Puts the higher score in scoreATv when this player's id is the recorded winner and in
     * scoreBTv otherwise, the same placement Winner_Challanger makes.
     */
    public void Alp_who_am_I() {

        int higher;
        int lower;

        if (my_game.scoreA > my_game.scoreB) {
            higher = my_game.scoreA;
            lower = my_game.scoreB;
        }
        else {
            higher = my_game.scoreB;
            lower = my_game.scoreA;
        }

        if (myParticipantId.equals(my_game.winnerId)) {
            scoreATv.setText(String.valueOf(higher));
            scoreBTv.setText(String.valueOf(lower));

        } else {
            scoreATv.setText(String.valueOf(lower));
            scoreBTv.setText(String.valueOf(higher));
        }
    }

    // decides the winner once the board is full and reports it
    public void Alp_Finisher() {

        // The status check makes this report once per decided match. Because status is set to 1
        // before the data string is built, a board loaded from that string no longer passes this
        // test.
        if (my_game.isFinished() && my_game.status == 0) {

            my_game.status = 1; // 1 means the match has been decided

            // The three comparisons cover greater, smaller and equal, so exactly one endGame call
            // is made; myScore is scoreA, the score this player's moves update.
            if (my_game.scoreA > my_game.scoreB) {
                my_game.winnerId = myParticipantId;
                mListener.endGame(Game_Won, my_game.saveGameDataString(), my_game.scoreA, my_game.status);
            }
            if (my_game.scoreB > my_game.scoreA) {
                my_game.winnerId = nextParticipantId;
                mListener.endGame(Game_Lost, my_game.saveGameDataString(), my_game.scoreA, my_game.status);
            }
            if (my_game.scoreB == my_game.scoreA) {
                my_game.winnerId = "x";
                mListener.endGame(Game_Draw, my_game.saveGameDataString(), my_game.scoreA, my_game.status);
            }

            // Redraws the scores with the higher one on the winner's side.
            Alp_Update();
            myWarning(getString(R.string.game_finished));
        }
    }

    public void Alp_Update() {
        Winner_Challanger();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both sounds are created once here; the click handlers release and recreate myRadio
        // before each play, while warn_sound is only restarted.
        myRadio = MediaPlayer.create(getActivity(), R.raw.down);
        warn_sound = MediaPlayer.create(getActivity(), R.raw.donotpressthisbutton);
    }

    public void setImageFromParticipant(Participant participant, ImageView iv) {
        // The default picture shows at once; ImageManager loads the participant icon into the view
        // in the background and replaces it when the load completes.
        iv.setImageResource(R.drawable.dralp);
        ImageManager im = ImageManager.create(getContext());
        im.loadImage(iv,
                participant.getIconImageUri(),
                R.drawable.dralp);
        try {
            Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
            iv.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onClick(View v) {

        // Releasing and recreating the player makes the click sound start from the beginning on
        // every tap.
        myRadio.release();
        myRadio = MediaPlayer.create(getActivity(), R.raw.down);
        myRadio.start();
        Animation animScale = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_scale);
        switch (v.getId()) {

            case R.id.s_button:
                // The letter only changes while isPlayerA is true; setMy_game sets it false when
                // it is not this player's turn.
                if (isPlayerA) selection = "S";
                break;
            case R.id.o_button:
                if (isPlayerA) selection = "O";
                break;
            case R.id.m_home_button:
                // Only the first home button reports to the host; the second falls to default and
                // is only animated.
                mListener.onStatus(3);
                break;
            default:
                break;
        }
        v.startAnimation(animScale);

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
    }

    /**
     * Must be called before the view is created. A match status of 2 marks the board finished and
     * sets selection to "x", so taps on boxes are refused.
     */
    public void setMGoogle(GoogleApiClient googleApiClient, TurnBasedMatch match) {
        mGoogleApiClient = googleApiClient;
        mMatch = match;
        if (mMatch.getStatus() == 2) {
            isFinished = true;
            selection = "x";
        } else {
            isFinished = false;
        }
    }

    /**
     * Replaces the board with one built from the saved string; a string that fails isValidGameData
     * leaves the new board empty. Building the myGame also resets nextParticipantId to "x" until
     * onViewCreated looks it up again.
     */
    public void setMy_game(String s_my_game, boolean isItMyTurn) {
        my_game = new myGame(true);
        my_game.loadBoardValues(s_my_game);
        // Not this player's turn: "x" blocks taps on boxes, and isPlayerA false stops the letter
        // buttons from changing selection.
        if (!isItMyTurn) {
            selection = "x";
            isPlayerA = false;
        }

    }

    public void myWarning(String my_message) {
        LayoutInflater inflater = this.getLayoutInflater(getArguments());
        View layout = inflater.inflate(R.layout.mytoast, rootView.findViewById(R.id.custom_toast_layout_id));
        ImageView image = layout.findViewById(R.id.image);
        image.setImageResource(R.mipmap.play);
        TextView text = layout.findViewById(R.id.text);
        text.setText(my_message);
        // Cancelling the previous toast keeps quick warnings from queueing behind one another.
        if (toast != null) {
            toast.cancel();
        }
        toast = new Toast(getContext());
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    /**
     * This is called from onCreateView before the grid has laid out any children, and a box may be
     * out of sight; getAnyTextBox then returns null, so each box is wrapped in its own try.
     */
    public void setBoardScored() {
        // Scan_Score is called for its side effect of adding every box in an S-O-S line to
        // scoredBoxes; the returned total is not used here.
        my_game.Scan_Score();
        ArrayList<Integer> latest_scored_Boxes = my_game.scoredBoxes;

        for (int i = 0; i < latest_scored_Boxes.size(); i++) {
            try {
                int j = latest_scored_Boxes.get(i);
                getAnyTextBox(j).setBackgroundResource(R.drawable.last_scored);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    public TextView getAnyTextBox(int box_id) {

        // The grid's children are the boxes in sight, in an order that shifts while it scrolls,
        // so the box is found by the number that set gave its holder; null when it is out of sight.
        for (int i = 0; i < gridView.getChildCount(); i++) {
            // Every child built by GridAdapter carries the ViewHolder its constructor stored as
            // the tag, so this cast holds for those views.
            ViewHolder myVH = (ViewHolder) gridView.getChildAt(i).getTag();
            if (myVH.myBoxNumber == box_id) {
                return myVH.tv;
            }
        }
        return null;
    }

    public String getNextParticipantId() {

        String playerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
        String myParticipantId = mMatch.getParticipantId(playerId);
        ArrayList<String> allParticipantIds = mMatch.getParticipantIds();

        int desiredIndex = -1;

        // Example: ids [a, b, c] with this player as b gives index 2 and returns c; as c, index 3
        // is past the end, so the result wraps to a only when no auto-match slots remain and is
        // null otherwise.
        for (int i = 0; i < allParticipantIds.size(); i++) {
            if (allParticipantIds.get(i).equals(myParticipantId)) {
                desiredIndex = i + 1;
            }
        }

        if (desiredIndex < allParticipantIds.size()) {
            return allParticipantIds.get(desiredIndex);
        }

        if (mMatch.getAvailableAutoMatchSlots() <= 0) {
            // wrap around to the first participant
            return allParticipantIds.get(0);
        }

        return null;
    }

    class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One cell past the board (65 in all for n = 8) is bound through alperSet rather than
            // set.
            return n * n + 1;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View root = convertView;

            // Only a fresh view gets a ViewHolder, which stores itself as the view's tag; a
            // recycled view keeps its holder and is rebound to the new position below.
            if (root == null) {
                root = LayoutInflater.from(getActivity()).inflate(R.layout.boad_box, parent, false);
                new ViewHolder(root);
            }
            ViewHolder v = (ViewHolder) root.getTag();
            if (position < n * n) {
                v.set(position);
            } else {
                v.alperSet(position);
            }


            return root;
        }

    }

    /**
     * Binds one board box and handles taps on its text view; myBoxNumber is the board index the
     * view currently shows and changes when the view is recycled.
     */
    class ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView tv;
        ImageView box;
        int myBoxNumber;

        public ViewHolder(View root) {
            tv = root.findViewById(R.id.box_text);
            box = root.findViewById(R.id.box_image);
            root.setTag(this);
        }

        public void alperSet(int id) {
            myBoxNumber = id; // past the board, so no scored box is looked up here
            // The extra cell gets plain background, then the board is rescanned and the scored
            // boxes among the views in sight are marked.
            tv.setBackgroundResource(R.color.board_background);
            my_game.Scan_Score();
            setBoardScored();
        }

        public void set(int id) {
            // Each box is sized from the screen width divided by n + 2; for example, 1080 pixels
            // wide gives 1080 / 10 = 108 pixels a side, leaving room beside the n columns.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int width = size.x;
            int my_width = width / (n + 2);
            int[] bv = my_game.boardValues;
            my_game.Scan_Score();

            if (bv[id] == 1) {
                tv.setText("O");
                tv.setBackgroundResource(R.drawable.board_box_random);
            }
            if (bv[id] == 2) {
                tv.setText("S");
                tv.setBackgroundResource(R.drawable.board_box_random);
            }
            // A box view is reused for another box as the grid scrolls, so an empty box is
            // cleared and a scored one marked here.
            if (bv[id] == 0) {
                tv.setText("");
                tv.setBackgroundResource(0);
            }
            my_game.Scan_Score();
            // Marking runs after the letter background is set, so a box in an S-O-S line ends up
            // with the last_scored background.
            if (my_game.scoredBoxes.contains(id)) {
                tv.setBackgroundResource(R.drawable.last_scored);
            }
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.RED);
            tv.setTypeface(Typeface.DEFAULT_BOLD);
            tv.setWidth(my_width);
            tv.setHeight(my_width);

            myBoxNumber = id;
            // Listeners go on the text view, so a tap reaches this holder with its current
            // myBoxNumber.
            tv.setOnLongClickListener(this);
            tv.setOnClickListener(this);

            if (id > (n * n - 1)) {
                try {
                    setBoardScored();

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press, so no click, and so no move, follows it.
            return true;
        }

        @Override
        public void onClick(View v) {
            // The branches test, in order: the "x" turn block, then an empty box with a letter
            // chosen; anything else means the box is already taken.
            if (selection.equals("x")) {
                warn_sound.start();
                myWarning("It is not your turn");

            } else if (!geyMyText().equals("O") && !geyMyText().equals("S") && !selection.isEmpty()) {
                myRadio.release();
                myRadio = MediaPlayer.create(getActivity(), R.raw.down);
                myRadio.start();
                tv.setText(selection);
                tv.setBackgroundResource(R.drawable.board_box_random);
                if (selection.equals("S")) {
                    my_game.setBoardValue(myBoxNumber, 2);
                }
                if (selection.equals("O")) {
                    my_game.setBoardValue(myBoxNumber, 1);
                }
                // Scan_Score recounts every S-O-S on the board, so a total above the stored sum
                // means this move made at least one; for example, scores 3 and 2 with a new total
                // of 6 mark a score.
                if (my_game.Scan_Score() > (my_game.scoreA + my_game.scoreB)) {
                    scored_this_turn = true;
                }
                // This player's score is derived as the board total minus the opponent's: a total
                // of 6 with scoreB 2 gives scoreA 4.
                my_game.scoreA = my_game.Scan_Score() - my_game.scoreB;
                scoreATv.setText(String.valueOf(my_game.scoreA));
                scoreBTv.setText(String.valueOf(my_game.scoreB));
                setBoardScored();

                if (my_game.isFinished()) {
                    my_game.status = 1; // decided, as Alp_Finisher records it, so it is reported once

                    // The result is reported here at once, and status 1 then keeps Alp_Finisher
                    // from reporting this board again.
                    if (my_game.scoreA > my_game.scoreB) {
                        my_game.winnerId = myParticipantId;
                        mListener.endGame(Game_Won, my_game.saveGameDataString(), my_game.scoreA, my_game.status);
                    }
                    if (my_game.scoreB > my_game.scoreA) {
                        my_game.winnerId = nextParticipantId;
                        mListener.endGame(Game_Lost, my_game.saveGameDataString(), my_game.scoreA, my_game.status);
                    }
                    if (my_game.scoreB == my_game.scoreA) {
                        my_game.winnerId = "x";
                        mListener.endGame(Game_Draw, my_game.saveGameDataString(), my_game.scoreA, my_game.status);
                    }

                    Alp_Update();
                    myWarning(getString(R.string.game_finished));

                } else if (!scored_this_turn) {
                    mListener.endTurn(my_game.saveGameDataString());
                    selection = "x";
                    btn_s.setClickable(false);
                    btn_o.setClickable(false);
                }

                // Cleared so the next move starts without a carried-over score flag.
                scored_this_turn = false;

            } else {
                warn_sound.start();
                myWarning(getString(R.string.pick_another_box));
            }
        }

        /**
         * Unlike the fragment's version, this one does not rescan the board and skips boxes that
         * are out of sight instead of catching the failure.
         */
        public void setBoardScored() {
            ArrayList<Integer> latest_scored_Boxes = my_game.scoredBoxes;
            for (int i = 0; i < latest_scored_Boxes.size(); i++) {
                int j = latest_scored_Boxes.get(i);
                if (getAnyTextBox(j) != null) getAnyTextBox(j).setBackgroundResource(R.drawable.last_scored);
            }
        }

        public String geyMyText() {
            return tv.getText().toString();
        } // end of get my text

        /**
         * The box must be in sight, since getAnyTextBox returns null otherwise.
         */
        public String getAnyText(int boxid) {
            return getAnyTextBox(boxid).getText().toString();
        } //end of get any text

        public TextView getAnyTextBox(int box_id) {

            return MyGameBoard.this.getAnyTextBox(box_id);
        }
    } // end of viewholder

    /**
     * Holds the board in boardValues, indexed row by row, with both scores, winnerId ("x" for a
     * draw) and status; Scan_Score fills scoredBoxes through isSos.
     */
    public class myGame {
        int[] boardValues;
        int scoreA, scoreB;
        String winnerId;
        ArrayList<Integer> scoredBoxes;
        int status;
        // 0 while the match is still running,
        // 1 once the match has been decided

        public myGame(boolean is_new) {
            boardValues = new int[n * n];
            scoreA = 0;
            scoreB = 0;
            scoredBoxes = new ArrayList<>();

            status = 0;
            if (is_new) {
                nextParticipantId = "x";
                for (int i = 0; i < n * n; i++) {
                    setBoardValue(i, 0);
                }
                scoreA = 0;
                scoreB = 0;
            }
        }

        /**
         * Clears every box and both scores but leaves scoredBoxes, winnerId and status as they
         * are.
         */
        public void nGameSet () {
            for (int i = 0; i < n * n; i++) {
                setBoardValue(i, 0);
                }
            scoreA = 0;
            scoreB = 0;
        }

        /**
         * Writes the n*n box values, then scoreB, scoreA, winnerId and status, with "abc" between
         * parts: 68 parts for n = 8. scoreB is written before scoreA while loadBoardValues reads
         * that first slot into scoreA, so the saved scores come back with scoreA and scoreB
         * swapped.
         */
        public String saveGameDataString() {
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < boardValues.length; i++) {
                stringBuilder.append(boardValues[i]);
                stringBuilder.append("abc");
            }
            stringBuilder.append(scoreB);
            stringBuilder.append("abc");
            stringBuilder.append(scoreA);
            stringBuilder.append("abc");
            // A winnerId that was never set is written as the text "null", since StringBuilder
            // appends a null string that way.
            stringBuilder.append(winnerId);
            stringBuilder.append("abc");
            stringBuilder.append(status);

            return stringBuilder.toString();
        }

        public void loadBoardValues(String stringData) {
            String[] dataParts = stringData.split("abc");
            // Data that fails validation is ignored, leaving the board as it was.
            if (!isValidGameData(dataParts)) {
                return;
            }

            for (int i = 0; i < boardValues.length; i++) {
                if (boardValues == null) {
                    myWarning("abicim nullll");
                    return;
                }
                boardValues[i] = dataParts[i] != null ? Integer.valueOf(dataParts[i]) : 3;
            }
            scoreA = Integer.valueOf(dataParts[boardValues.length]);
            scoreB = Integer.valueOf(dataParts[boardValues.length + 1]);
            winnerId = dataParts[boardValues.length + 2];
            status = Integer.valueOf(dataParts[boardValues.length + 3]);
        }

        private boolean isValidGameData(String[] dataParts) {
            // Needs at least 68 parts for n = 8 (64 boxes plus four fields), every box value from
            // 0 to 2, and numeric scores and status; the winner slot is not checked.
            if (dataParts == null || dataParts.length < boardValues.length + 4) {
                return false;
            }
            try {
                for (int i = 0; i < boardValues.length; i++) {
                    int value = Integer.parseInt(dataParts[i]);
                    if (value < 0 || value > 2) {
                        return false;
                    }
                }
                Integer.parseInt(dataParts[boardValues.length]);
                Integer.parseInt(dataParts[boardValues.length + 1]);
                Integer.parseInt(dataParts[boardValues.length + 3]);
            } catch (NumberFormatException e) {
                return false;
            }
            return true;
        }

        public void setBoardValues(int[] values) {
            boardValues = values;
        }

        /**
         * There is no bounds check, so id must be 0 to n*n - 1.
         */
        public void setBoardValue(int id, int value) {
            boardValues[id] = value;
        }

        /**
         * Checks four lines from each box as a start: right, down-left, down-right and down. A
         * line scores when its sum is 5 and its middle is 1; with values 0 to 2, the ends must
         * then add to 4, so both are S, as in 2 + 1 + 2. Each line has a single start, so the
         * result is the number of S-O-S lines on the board.
         */
        public int Scan_Score() {

            int score = 0;

            for (int i = 0; i < n * n; i++) {
                // Skipping the last two columns keeps i + 1 and i + 2 in the same row; for n = 8,
                // boxes 6 and 7 start no row check.
                if (!(i % n == (n - 2) || i % n == (n - 1))) {
                    int rowSum = (boardValues[i] + boardValues[i + 1] + boardValues[i + 2]);
                    int rowMiddle = boardValues[i + 1];
                    if (rowSum == 5 && rowMiddle == 1) {
                        isSos(i, (i + 1), (i + 2));
                        score += 1;
                    }
                }

                // The down-left step is n - 1, so a start must be in column 2 or later and above
                // the last two rows; for n = 8, i = 2 checks 2, 9 and 16, ending in column 0.
                if (!(i % n == 0 || i % n == 1) && i < n * (n - 2)) {
                    int diagStep = (n - 1);
                    int diagSum = (boardValues[i] + boardValues[i + diagStep] + boardValues[i + (diagStep * 2)]);
                    int diagMiddle = (boardValues[i + diagStep]);

                    if (diagSum == 5 && diagMiddle == 1) {
                        isSos(i, (i + diagStep), (i + (diagStep * 2)));
                        score += 1;
                    }
                }

                if (!(i % n == (n - 2) || i % n == (n - 1))) // not in the last two columns
                {
                    if (i < n * (n - 2)) // not in the last two rows
                    {
                        // The down-right step is n + 1: for n = 8, i = 0 checks boxes 0, 9 and 18.
                        int diagSum2 = (boardValues[i] + boardValues[n + i + 1] + boardValues[(n * 2) + i + 2]);
                        int diagMiddle2 = boardValues[i + 1 + n];
                        if (diagSum2 == 5 && diagMiddle2 == 1) {
                            isSos(i, (n + i + 1), (n * 2) + i + 2);
                            score += 1;
                        }

                    }
                }
                if (i < n * (n - 2)) // not in the last two rows
                {
                    // Straight down by n: for n = 8, i = 5 checks boxes 5, 13 and 21.
                    int columnSum = (boardValues[i] + boardValues[n + i] + boardValues[(n * 2) + i]);
                    int columnMiddle = boardValues[n + i];
                    if (columnSum == 5 && columnMiddle == 1) {
                        isSos(i, (n + i), ((n * 2) + i));
                        score += 1;
                    }
                }
            }
            return score;
        }

        public void isSos(int pos1, int pos2, int pos3) {
            // Each box is added once even when it lies in several lines; entries are only added
            // here and are not removed anywhere in this class.
            if (!scoredBoxes.contains(pos1)) scoredBoxes.add(pos1);
            if (!scoredBoxes.contains(pos2)) scoredBoxes.add(pos2);
            if (!scoredBoxes.contains(pos3)) scoredBoxes.add(pos3);

        }

        public boolean isFinished() {
            // A single empty box keeps the game going; a full board counts as finished whatever
            // the scores.
            for (int i = 0; i < boardValues.length; i++) {
                if (boardValues[i] == 0) {
                    return false;
                }
            }
            return true;
        }
    }// end of my game class

    /*
     * Callbacks to the hosting screen
     */
    public interface Listener {

        /**
         * Called from onViewCreated as the board view is set up.
         */
        void onConnectingMP();

        /**
         * Receives Game_Won, Game_Lost or Game_Draw for a finished board, and 3 from the first
         * home button.
         */
        void onStatus(int status);

        /**
         * Gets the result code, the saved board text, this player's scoreA and status 1.
         */
        void endGame(int result, String data, int myScore, int status);

        /**
         * Gets the saved board text when a move that did not score passes the turn.
         */
        void endTurn(String data);

    }

} // end of this class
