/*
 * Drives a player service from the client side. It starts the service, binds to it and sends
 * commands as Messenger messages whose what-code names the action. A local broadcast receiver
 * turns the service's replies into state updates and listener callbacks. Commands issued before
 * the connection exists are held in mCachedUrl or mShouldStop and replayed in onServiceConnected.
 * Every listener callback is posted to the main looper, and where the state changes, mState is
 * written before the post, so getState() can be ahead of what listeners have seen.
 */
package be.elletec.iceplayer.service;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PlayerController implements ServiceConnection {
	
	/**
	 * True only between onServiceConnected and onServiceDisconnected or onActivityStop; it decides
	 * whether a command goes out at once or waits for a bind.
	 */
	private boolean mIsBound;
	/**
	 * Set once bindService has been called, so unbindService can release a connection that has not
	 * arrived yet.
	 */
	private boolean mBindRequested;
	/**
	 * Set by pause or stop while unbound; onServiceConnected answers it with a stop.
	 */
	private boolean mShouldStop;
	/**
	 * URL given to play() while unbound; onServiceConnected reads and clears it, so a later play
	 * before the connection replaces an earlier one.
	 */
	private String mCachedUrl;
	/**
	 * Last state reported by the service; it starts at Idle_Stopped and only the broadcast
	 * receiver changes it.
	 */
	private PlayerState mState;
    /**
     * Channel to the service; null before connection and after disconnection, and each sender
     * checks it before use.
     */
    private Messenger mMessenger = null;
    private String TAG = "PlayerController";
	
	private Context context;
    private Handler mainThreadHandler;
	/**
	 * Copy-on-write, so a listener can be added or removed from inside a callback while
	 * notifyListeners iterates.
	 */
	private List<Listener> listeners;
	/**
	 * Registers itself in its constructor, so replies are received from the moment the controller
	 * exists.
	 */
	private PlayerBroadcastReceiver broadcastReceiver;
	
	/**
	 * Constructing the controller already starts the service but does not bind; the first play,
	 * pause or stop performs the bind.
	 */
	public PlayerController(Context context, @NonNull ComponentName componentName) {
		this.context = context;
		this.mainThreadHandler = new Handler(context.getMainLooper());
		this.listeners = new CopyOnWriteArrayList<>();
		this.mState = PlayerState.Idle_Stopped;

        this.broadcastReceiver = new PlayerBroadcastReceiver(context);

        prepare(componentName);
	}

    // Starts the player service, handing it the component name
    private void prepare(ComponentName componentName) {
        // A started service keeps running on its own, independent of later binds and unbinds.
        Intent intent = new Intent(this.context, PlayerService.class);
        intent.putExtra("EXTRA_COMPONENT_NAME", componentName);
        this.context.startService(intent);
    }

    /**
     * Example: play(u) before connection sets mCachedUrl = u and binds; onServiceConnected then
     * clears mCachedUrl and sends code 7 with u.
     */
    public void play(String url) {
    	if (mIsBound) {
    		startPlaying(url);
    	} else {
    		mCachedUrl = url;
    		bindService(url);
    	}
    }
    
    /**
     * Returns without sending when there is no connection; the URL travels in the bundle under
     * EXTRA_URL.
     */
    private void startPlaying(String url) {
        if (!mIsBound) {
        	return;
        }
		sendExtraUrlMessage(7, url);
    }
    
    public void stop() {
    	pauseOrStop(false);
    }
    
    public void pause() {
    	pauseOrStop(true);
    }
    
    /**
     * Shared path for pause and stop. When unbound it binds without a URL and sets mShouldStop,
     * and onServiceConnected then sends code 9, the stop code, for either request.
     */
    private void pauseOrStop(boolean isPause) {
    	if (mIsBound) {
    		startStopping(isPause);
    	} else {
    		mShouldStop = true;
    		bindService(null);
    	}
    }
    
    private void startStopping(boolean isPause) {
        if (!mIsBound) {
        	return;
        }

		// Code 8 for pause, 9 for stop; url is null, so no bundle is attached.
		sendExtraUrlMessage(isPause
				? 8
				: 9,
                null);
    }

    /**
     * Negative positions and calls before connection are dropped silently, and unlike play no bind
     * is started. The position is narrowed to int under EXTRA_SEEK_TO_POS and sent with code 11.
     */
    public void seekTo(long mseconds) {
    	if (mseconds < 0 || mMessenger == null) {
            return;
        }

        Message msg = Message.obtain(null, 11, 0, 0);
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_SEEK_TO_POS", (int)mseconds);

        msg.setData(bundle);
        try {
			mMessenger.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    }

    /**
     * Sends the cover as PNG bytes with code 14; for a null bitmap the bundle still holds the
     * EXTRA_SET_SONG_COVER key, with a null value.
     */
    public void setSongCover(Bitmap bm) {
        if (mMessenger == null) {
            return;
        }

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        byte[] imageInByte = null;

        if (bm != null) {
            // PNG is lossless, so the quality argument 100 does not change the output.
            bm.compress(Bitmap.CompressFormat.PNG, 100, stream);
            imageInByte = stream.toByteArray();
        }

        Message msg = Message.obtain(null, 14, 0, 0);
        Bundle bundle = new Bundle();
        bundle.putByteArray("EXTRA_SET_SONG_COVER", imageInByte);
        msg.setData(bundle);
        try {
            mMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 15; a null artist or title leaves its key out of the bundle instead of storing null.
     */
    public void setSongArtistAndTitle(String artist, String songTitle) {
        if (mMessenger == null) {
            return;
        }

        Message msg = Message.obtain(null, 15, 0, 0);
        Bundle bundle = new Bundle();

        if (artist != null) {
            bundle.putString("EXTRA_ARTIST", artist);
        }

        if (songTitle != null) {
            bundle.putString("EXTRA_SET_SONG_TITLE", songTitle);
        }

        msg.setData(bundle);
        try {
            mMessenger.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    public void addListener(PlayerController.Listener listener) {
		this.listeners.add(listener);
    }
    
    public void removeListener(PlayerController.Listener listener) {
		this.listeners.remove(listener);
    }

    // region ServiceConnection methods

    @Override 
	public void onServiceConnected(ComponentName className,
	        IBinder binder) {
		// The messenger and flag are set first because startPlaying and startStopping return early
		// without them. The state request goes out before any play or stop, and a cached URL takes
		// precedence over a pending stop.
		Log.i(this.TAG, "Bound service connected");
        mMessenger = new Messenger(binder);
		mIsBound = true;

		this.getPlayerCurrentState();

		if (mCachedUrl != null) {
			String url = mCachedUrl;
			mCachedUrl = null;
			startPlaying(url);
		} else if (mShouldStop) {
			startStopping(false);
		}
    } 

    /**
     * Code 13, sent each time the service reports Buffering.
     */
    private void requestMaxPosition() {
        sendExtraUrlMessage(13, null);
    }

    /**
     * Code 10, sent on every connection before any play or stop.
     */
    private void getPlayerCurrentState() {
        sendExtraUrlMessage(10, null);
    }

	@Override
	public void onServiceDisconnected(ComponentName className) {
		// Clears the messenger and flag so the next play, pause or stop takes the bind path again;
		// mState keeps its last value.
		Log.i(this.TAG, "Bound service disconnected");
        mMessenger = null;
		mIsBound = false;
		
		ListenerNotifier notifier = new ListenerNotifier() {
    		@Override
			public void notify(Listener listener) {
    			listener.disconnected();
			}
		};
		this.notifyListeners(notifier);
	}

	/**
	 * Posts one Runnable that visits every listener in turn, so callbacks run on the main thread
	 * and after the caller has returned, even when the caller is on the main thread.
	 */
	private void notifyListeners(final ListenerNotifier notifier) {
		this.mainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				for (Listener listener: listeners) {
					notifier.notify(listener);
				}
			}
		});
	}
	
	//endregion
	
	// region DSL 
	
	public PlayerState getState() {
		return this.mState;
	}
	
	/**
	 * Also removes the listener; afterwards mIsBound is false, so the next play, pause or stop
	 * binds again.
	 */
	private void unbindService(Listener listener) {
		// A bind still waiting for its connection is released too.
		if (mIsBound || mBindRequested) {
			this.context.unbindService(this);
		}
		mBindRequested = false;
        mIsBound = false;
        this.removeListener(listener);
	}
	
	public void onActivityStop(Listener listener) {
		this.unbindService(listener);
	}
	
    /**
     * Does nothing while connected. BIND_AUTO_CREATE creates the service if it is not running, and
     * a non-null url also rides on the bind intent as EXTRA_URL.
     */
    private void bindService(String url) {
    	if (!mIsBound) {
            Intent intent = new Intent(this.context, PlayerService.class);
            if(url != null) {
            	intent.putExtra("EXTRA_URL", url);
            }
            this.context.bindService(intent, this, Context.BIND_AUTO_CREATE);
            mBindRequested = true;
		}
    }
	
    /**
     * Reads the cached mState, not the service; Buffering counts as playing, while both idle
     * states and ReachEnd do not.
     */
    public boolean isPlaying() {
    	PlayerState playerStatus = this.getState();
    	
    	return playerStatus == PlayerState.Started
    			|| playerStatus == PlayerState.Resumed
    			|| playerStatus == PlayerState.Buffering
    			;
    }
	
	// endregion
	
	// region player listener

    public interface Listener {
		void metadataUpdated(String songName);
    	void ready(PlayerState status);
		void playerCurrentPosition(int currentPosition);
		void playerMaxPosition(int max);
    	void playbackStarted();
    	void playbackResumed();
    	void playbackStopped();
    	void playbackPaused();
		void playbackReachEnd();
    	void playerIsBuffering();
    	void disconnected();
    }
    
    /**
     * Lets notifyListeners apply one callback to every listener.
     */
    private interface ListenerNotifier {
    	void notify(Listener listener);
    }
	
    /**
     * LocalBroadcastManager delivers to this receiver on the main thread, so mState is written
     * there.
     */
    private class PlayerBroadcastReceiver extends BroadcastReceiver {

        public PlayerBroadcastReceiver(Context context) {

            IntentFilter intFilter = new IntentFilter("be.elletec.iceplayer.service.PlayerService.INTENT_ACTION");
            LocalBroadcastManager.getInstance(context).registerReceiver(this, intFilter);
        }

        @Override
        public void onReceive(Context receiverContext, Intent intent) {

            // A missing or unknown purpose yields -1 or another value that hits the default
            // branch, which throws AssertionError out of onReceive.
            int purpose = intent.getIntExtra("INTENT_PURPOSE", -1);
            switch(purpose) {
                case 2:
                    updateState(intent);
                    break;
                case 4:
                    updateMetadata(intent);
                    break;
                case 5:
                    updateCurrentPosition(intent);
					break;
                case 6:
                    updateMaxPosition(intent);
					break;
                case 3:
                    setInitialState(intent);
					break;
                default:
					throw new AssertionError("Unknown purpose: " + purpose);
            }
        }

        /**
         * A null METADATA_EXTRA throws instead of reporting an empty name.
         */
        private void updateMetadata(Intent intent) {
            final String songName = intent.getStringExtra("METADATA_EXTRA");

			if (songName == null) {
				throw new AssertionError("Null metadata received");
			}

			PlayerController.this.notifyListeners(new ListenerNotifier() {
				@Override
				public void notify(Listener listener) {
					listener.metadataUpdated(songName);
				}
			});
        }

        /**
         * Buffering also sends the max-position request. Every PlayerState value has a branch, and
         * unknown codes never get here because intentStateToPlayerState throws first.
         */
        private void updateState(Intent intent) {
			PlayerState state = this.intentStateToPlayerState(intent);

        	switch (state) {
				case Idle_Stopped:
				case Idle_Paused:
					this.playerIsIdle(state);
					break;

				case Buffering:
					this.playerIsBuffering();
					PlayerController.this.requestMaxPosition();
					break;

				case Started:
				case Resumed:
					this.playerIsPlaying(state);
					break;

				case ReachEnd:
					this.playerHasReachEnd();
					break;
			}
        }

		@NonNull
		private PlayerState intentStateToPlayerState(Intent intent) {
			int status = intent.getIntExtra("STATE_EXTRA", -1);

			PlayerState state;
			switch (status) {
                case 17: state = PlayerState.Idle_Stopped; break;
                case 18: state = PlayerState.Idle_Paused; break;
                case 19: state = PlayerState.Buffering; break;
                case 20: state = PlayerState.Started; break;
                case 21: state = PlayerState.Resumed; break;
                case 22: state = PlayerState.ReachEnd; break;
                default: {
					throw new AssertionError("Unknown player mState: " + status);
				}
            }

			return state;
		}

		/**
		 * Like updateState, this stores the state in mState; it reports it to listeners through
		 * ready().
		 */
		private void setInitialState(Intent intent) {
			// Unlike updateState, no started, paused or stopped callback fires, and a Buffering
			// state here does not request the max position.
			final PlayerState state = this.intentStateToPlayerState(intent);
			PlayerController.this.mState = state;

			PlayerController.this.notifyListeners(new ListenerNotifier() {
				@Override
				public void notify(Listener listener) {
					listener.ready(state);
				}
			});
		}

		private void updateCurrentPosition(Intent intent) {
			// A missing extra passes -1 to listeners.
			final int currentPosition = intent.getIntExtra("EXTRA_CURRENT_POSITION", -1);

			PlayerController.this.notifyListeners(new ListenerNotifier() {
				@Override
				public void notify(Listener listener) {
					listener.playerCurrentPosition(currentPosition);
				}
			});
		}

        private void playerIsIdle(PlayerState state) {
			PlayerController.this.mState = state;

            // Captured in a final boolean before posting, since mState may change again before the
            // Runnable runs.
            final boolean paused = PlayerController.this.mState == PlayerState.Idle_Paused;

            PlayerController.this.notifyListeners(new ListenerNotifier() {
                @Override
                public void notify(Listener listener) {

                    if (paused) {
                        listener.playbackPaused();
                    } else {
                        listener.playbackStopped();
                    }
                }
            });
        }

        private void playerIsBuffering() {
            PlayerController.this.mState = PlayerState.Buffering;
            PlayerController.this.notifyListeners(new ListenerNotifier() {
                @Override
                public void notify(Listener listener) {
                    listener.playerIsBuffering();
                }
            });
        }

        private void playerIsPlaying(PlayerState state) {
            PlayerController.this.mState = state;
            // Started maps to playbackStarted and Resumed to playbackResumed.
            final boolean resumed = PlayerController.this.mState == PlayerState.Resumed;

            PlayerController.this.notifyListeners(new ListenerNotifier() {
                @Override
                public void notify(Listener listener) {
                    if (resumed) {
                        listener.playbackResumed();
                    } else {
                        listener.playbackStarted();
                    }
                }
            });
        }

        private void playerHasReachEnd() {
            PlayerController.this.mState = PlayerState.ReachEnd;

			PlayerController.this.notifyListeners(new ListenerNotifier() {
                @Override
                public void notify(Listener listener) {

                    listener.playbackReachEnd();
                }
            });
        }

		private void updateMaxPosition(Intent intent) {
			// A missing extra passes -1 to listeners.
			final int maxPosition = intent.getIntExtra("EXTRA_MAX_POSITION", -1);

			PlayerController.this.notifyListeners(new ListenerNotifier() {
				@Override
				public void notify(Listener listener) {
					listener.playerMaxPosition(maxPosition);
				}
			});
		}
    }

	// endregion
	
	// region comm with service

	private void sendExtraUrlMessage(int msgNr, String url) {
        // Shared sender for the commands that carry at most a URL. Without a connection the
        // command is logged and dropped, not queued, and a bundle is attached only when url is
        // non-null.
        if(mMessenger == null) {
            Log.e("PlayerController", "Tried to sendExtraUrlMessage() with a null messenger");
            return;
        }

        Message msg = Message.obtain(null, msgNr, 0, 0);

        if(url != null) {
            Bundle bundle = new Bundle();
            bundle.putString("EXTRA_URL", url);
            msg.setData(bundle);
        }

        try {
            mMessenger.send(msg);
        } catch (RemoteException e) {
            // The RemoteException is printed and swallowed, so callers never learn that the send
            // failed.
            e.printStackTrace();
        }
    }

    // endregion
}
