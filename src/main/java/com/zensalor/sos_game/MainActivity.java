/*
 * Shows the start menu and puts the board that each menu button chooses into the container, on the
 * back stack, so Back returns to the menu. A fragment lifecycle callback saves the two-player game
 * whenever its board pauses, and sameDeviceBoard reloads that game the next time the board is
 * opened. For the online board, onlineBoard signs in, finds the player's match and works out whose
 * turn it is. The board then reports back through the Listener methods: endTurn and endGame pass
 * the board's data string to the match, and onStatus shows the result or closes the board.
 */
package com.zensalor.sos_game;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

/**
 * The start: a menu whose buttons open each board in the container, Back leaving it again. It
 * hosts the online board, and saves a two-player game whenever its board pauses.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener, MyGameBoard.Listener {
    /**
     * These three fields are set only in onlineBoard. endTurn and endGame read mMatch and
     * mOnlineBoard, so those callbacks rely on the online board having been opened first.
     */
    GoogleApiClient mGoogleApiClient;
    TurnBasedMatch mMatch;
    MyGameBoard mOnlineBoard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.against_cpu_button).setOnClickListener(this);
        findViewById(R.id.same_device_button).setOnClickListener(this);
        findViewById(R.id.online_button).setOnClickListener(this);
        // A board pauses when Back or a new transaction takes it off, or when the app goes to the
        // background. The false flag limits the callback to fragments of this manager, not
        // fragments nested inside them.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentPaused(FragmentManager fm, Fragment f) {
                if (f instanceof Same_Device_Board) {
                    Same_Device_Board board = (Same_Device_Board) f;
                    // Every pause writes the current game, so whatever sameDeviceBoard loads is
                    // the state from the last time the board left the screen.
                    board.mGameSaver(MainActivity.this, board.my_game);
                }
            }
        }, false);
    }

    @Override
    public void onClick(View v) {
        Fragment board;
        // Any id but the first two falls to the online board.
        switch (v.getId()) {
            case R.id.against_cpu_button:
                board = new Against_CPU_Board();
                break;
            case R.id.same_device_button:
                board = sameDeviceBoard();
                break;
            default:
                board = onlineBoard();
                break;
        }
        // The transaction is added to the back stack, so Back pops it and the menu shows again
        // with no board grid.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, board)
                .addToBackStack(null)
                .commit();
    }

    /** A new two-player board that goes on with the saved game, unless that one is finished. */
    Same_Device_Board sameDeviceBoard() {
        Same_Device_Board board = new Same_Device_Board();
        Same_Device_Board.myGame saved = board.mGameLoader(this);
        // A finished saved game is ignored, so after a win or a draw the next visit starts empty.
        // The board data goes in through its data string, and the two scores are copied from the
        // saved game after it.
        if (saved != null && !saved.isFinished()) {
            board.gameDataCreate(saved.saveGameDataString());
            board.my_game.scoreA = saved.scoreA;
            board.my_game.scoreB = saved.scoreB;
        }
        return board;
    }

    /** Signs in, finds the player's match and sets a board up for it. */
    MyGameBoard onlineBoard() {
        mGoogleApiClient = new GoogleApiClient();
        String playerId = Games.Players.getCurrentPlayerId(mGoogleApiClient);
        mMatch = TurnBasedMatch.find(playerId);
        // This is true only when the match's pending participant is this player. A null pending id
        // compares unequal, so it counts as not this player's turn.
        boolean isMyTurn = mMatch.getParticipantId(playerId).equals(mMatch.getPendingParticipantId());
        mOnlineBoard = new MyGameBoard();
        mOnlineBoard.setListener(this);
        mOnlineBoard.setMGoogle(mGoogleApiClient, mMatch);
        // A match that has had no turn yet has null data, and then the board keeps its fresh,
        // empty game.
        if (mMatch.getData() != null) {
            mOnlineBoard.setMy_game(mMatch.getData(), isMyTurn);
        }
        // The player whose turn it is when the board opens plays as player A.
        mOnlineBoard.isPlayerA = isMyTurn;
        return mOnlineBoard;
    }

    @Override
    public void onConnectingMP() {
        Toast.makeText(this, R.string.connecting, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStatus(int status) {
        // Status 3 closes the board by popping the transaction that onClick pushed. The three
        // result codes only show a toast, and any other code does nothing.
        if (status == 3) {
            getSupportFragmentManager().popBackStack();
        } else if (status == MyGameBoard.Game_Won) {
            Toast.makeText(this, R.string.you_won, Toast.LENGTH_LONG).show();
        } else if (status == MyGameBoard.Game_Lost) {
            Toast.makeText(this, R.string.you_lost, Toast.LENGTH_LONG).show();
        } else if (status == MyGameBoard.Game_Draw) {
            Toast.makeText(this, R.string.draw, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void endGame(int result, String data, int myScore, int status) {
        mMatch.finish(data);
    }

    @Override
    public void endTurn(String data) {
        // The board names the next participant. While the second slot of the match is still open
        // it gives null, as the online tests show.
        mMatch.takeTurn(data, mOnlineBoard.getNextParticipantId());
    }
}
