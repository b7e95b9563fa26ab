/*
 * Drives a screen of 21 sample pads and a microphone recorder. Each pad image switches its own
 * looping MediaPlayer between playing and paused-at-start, and swaps between the base and base2
 * drawables to match. The start button records the microphone into one fixed file on external
 * storage. The stop button resets every pad, stops the recorder only while gravando is true, then
 * opens a dialog that plays, pauses, deletes or shares that file. startRecording, recplay, deleta
 * and the share button each build that same path, bt_voltar and imageClick open the kit activity,
 * and onDestroy releases every player and the recorder.
 */
package com.valtedor.basesdefunk;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

public class MainActivity extends AppCompatActivity {
    /**
     * Starts as a fresh, unconfigured recorder, so startRecording and onDestroy can call release()
     * on it before any recording has happened. startRecording swaps in a new instance on every
     * start press, so this field is never null.
     */
    MediaRecorder mRecorder = new MediaRecorder();
    /**
     * This is true only between the start press and the next stop press, and stays false when the
     * recorder could not be prepared. It is the sole guard
     * around mRecorder.stop().
     */
    Boolean gravando = false;
    /**
     * Set to 1 by every start press and never set back in this class. The dialog's tq button plays
     * the file only when this is 1.
     */
    Integer salvo = 0;
    /**
     * Becomes 1 once the dialog's tq button has called recplay(). pararec() checks it, so a pause
     * press before any play press does nothing.
     */
    Integer rectoque = 0;
    /**
     * Player for the recorded file. It is null until the first play press, is rebuilt by each
     * recplay() call, and is also null when the file could not be opened.
     */
    MediaPlayer rec;
    /**
     * som1 to som21 each hold one raw sample. The pad with the same number starts and stops it,
     * and both bstop and bt_voltar pause and rewind all of them.
     */
    MediaPlayer som1;
    MediaPlayer som2;
    MediaPlayer som3;
    MediaPlayer som4;
    MediaPlayer som5;
    MediaPlayer som6;
    MediaPlayer som7;
    MediaPlayer som8;
    MediaPlayer som9;
    MediaPlayer som10;
    MediaPlayer som11;
    MediaPlayer som12;
    MediaPlayer som13;
    MediaPlayer som14;
    MediaPlayer som15;
    MediaPlayer som16;
    MediaPlayer som17;
    MediaPlayer som18;
    MediaPlayer som19;
    MediaPlayer som20;
    MediaPlayer som21;
    ImageView base1;
    ImageView base2;
    ImageView base3;
    ImageView base4;
    ImageView base5;
    ImageView base6;
    ImageView base7;
    ImageView base8;
    ImageView base9;
    ImageView base10;
    ImageView base11;
    ImageView base12;
    ImageView base13;
    ImageView base14;
    ImageView base15;
    ImageView base16;
    ImageView base17;
    ImageView base18;
    ImageView base19;
    ImageView base20;
    ImageView base21;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Each create call prepares a player from the raw resource with the matching number, so
        // pad N always drives sample N and its player is ready to start at once.
        som1 = MediaPlayer.create(this, R.raw.base1);
        som2 = MediaPlayer.create(this, R.raw.base2);
        som3 = MediaPlayer.create(this, R.raw.base3);
        som4 = MediaPlayer.create(this, R.raw.base4);
        som5 = MediaPlayer.create(this, R.raw.base5);
        som6 = MediaPlayer.create(this, R.raw.base6);
        som7 = MediaPlayer.create(this, R.raw.base7);
        som8 = MediaPlayer.create(this, R.raw.base8);
        som9 = MediaPlayer.create(this, R.raw.base9);
        som10 = MediaPlayer.create(this, R.raw.base10);
        som11 = MediaPlayer.create(this, R.raw.base11);
        som12 = MediaPlayer.create(this, R.raw.base12);
        som13 = MediaPlayer.create(this, R.raw.base13);
        som14 = MediaPlayer.create(this, R.raw.base14);
        som15 = MediaPlayer.create(this, R.raw.base15);
        som16 = MediaPlayer.create(this, R.raw.base16);
        som17 = MediaPlayer.create(this, R.raw.base17);
        som18 = MediaPlayer.create(this, R.raw.base18);
        som19 = MediaPlayer.create(this, R.raw.base19);
        som20 = MediaPlayer.create(this, R.raw.base20);
        som21 = MediaPlayer.create(this, R.raw.base21);
        // The anonymous listeners below read and change these locals, which is why they are
        // declared final. Each is looked up once here, after setContentView has built the layout.
        final ImageView base1 = findViewById(R.id.base1);
        final ImageView base2 = findViewById(R.id.base2);
        final ImageView base3 = findViewById(R.id.base3);
        final ImageView base4 = findViewById(R.id.base4);
        final ImageView base5 = findViewById(R.id.base5);
        final ImageView base6 = findViewById(R.id.base6);
        final ImageView base7 = findViewById(R.id.base7);
        final ImageView base8 = findViewById(R.id.base8);
        final ImageView base9 = findViewById(R.id.base9);
        final ImageView base10 = findViewById(R.id.base10);
        final ImageView base11 = findViewById(R.id.base11);
        final ImageView base12 = findViewById(R.id.base12);
        final ImageView base13 = findViewById(R.id.base13);
        final ImageView base14 = findViewById(R.id.base14);
        final ImageView base15 = findViewById(R.id.base15);
        final ImageView base16 = findViewById(R.id.base16);
        final ImageView base17 = findViewById(R.id.base17);
        final ImageView base18 = findViewById(R.id.base18);
        final ImageView base19 = findViewById(R.id.base19);
        final ImageView base20 = findViewById(R.id.base20);
        final ImageView base21 = findViewById(R.id.base21);
        // Runs after setContentView, so the window showing the pad layout is switched to full
        // screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Both the start listener and bstop's own listener capture bstop. The start press
        // recolours it and the stop press sets the colour back.
        final Button bstop = findViewById(R.id.bstop);
        final Button startButton=findViewById(R.id.StartButton);
        // salvo and gravando are set before startRecording() runs. After this, the stop handler
        // will call mRecorder.stop(), unless startRecording() cleared gravando because it failed.
        startButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    salvo = 1;
                    gravando = true;
                    startRecording();
                    // When prepare() failed, the label and the bstop colour are left as they were,
                    // so the screen does not show a recording that never began.
                    if (!gravando) {
                        return;
                    }
                    startButton.setText("  Gravando ...   ");
                    // The ver colour marks bstop while a recording runs. The stop handler replaces
                    // it with verde.
                    bstop.setBackgroundColor(getResources().getColor(R.color.ver));
                }
            });
            base1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Stopping is pause plus seekTo(0), so the next press plays the sample from
                    // its start rather than from where it stopped. Looping is set again on every
                    // start, so the sample repeats until the pad is pressed again.
                    if (som1.isPlaying()) {
                        som1.pause();
                        som1.seekTo(0);
                        // base marks an idle pad and base2 a playing one. Both reset handlers set
                        // base on every pad, so the images and the players stay in step.
                        base1.setImageResource(R.drawable.base);
                    } else {
                        som1.setLooping(true);
                        som1.start();
                        base1.setImageResource(R.drawable.base2);
                    }
                }

            });
        // Resets all 21 pads exactly as bstop does, without touching the recorder or opening the
        // dialog, and then opens the kit activity. Pads are silenced before the new screen starts.
        findViewById(R.id.bt_voltar).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The image is reset even for an idle pad. Only a player that is playing is paused
                // and rewound, and an idle player was already rewound when its pad stopped it.
                base1.setImageResource( R.drawable.base );
                if (som1.isPlaying()) {
                    som1.pause();
                    som1.seekTo(0);
                }
                base2.setImageResource( R.drawable.base );
                if (som2.isPlaying()) {
                    som2.pause();
                    som2.seekTo(0);
                }
                base3.setImageResource( R.drawable.base );
                if (som3.isPlaying()) {
                    som3.pause();
                    som3.seekTo(0);
                }
                base4.setImageResource( R.drawable.base );
                if (som4.isPlaying()) {
                    som4.pause();
                    som4.seekTo(0);
                }
                base5.setImageResource( R.drawable.base );
                if (som5.isPlaying()) {
                    som5.pause();
                    som5.seekTo(0);
                }

                base6.setImageResource( R.drawable.base );
                if (som6.isPlaying()) {
                    som6.pause();
                    som6.seekTo(0);
                }
                base7.setImageResource( R.drawable.base );
                if (som7.isPlaying()) {
                    som7.pause();
                    som7.seekTo(0);
                }
                base8.setImageResource( R.drawable.base );
                if (som8.isPlaying()) {
                    som8.pause();
                    som8.seekTo(0);
                }

                base9.setImageResource( R.drawable.base );
                if (som9.isPlaying()) {
                    som9.pause();
                    som9.seekTo(0);
                }
                base10.setImageResource( R.drawable.base );
                if (som10.isPlaying()) {
                    som10.pause();
                    som10.seekTo(0);
                }
                base11.setImageResource( R.drawable.base );
                if (som11.isPlaying()) {
                    som11.pause();
                    som11.seekTo(0);
                }
                base12.setImageResource( R.drawable.base );
                if (som12.isPlaying()) {
                    som12.pause();
                    som12.seekTo(0);
                }
                base13.setImageResource( R.drawable.base );
                if (som13.isPlaying()) {
                    som13.pause();
                    som13.seekTo(0);
                }
                base14.setImageResource( R.drawable.base );
                if (som14.isPlaying()) {
                    som14.pause();
                    som14.seekTo(0);
                }

                base15.setImageResource( R.drawable.base );
                if (som15.isPlaying()) {
                    som15.pause();
                    som15.seekTo(0);
                }
                base16.setImageResource( R.drawable.base );
                if (som16.isPlaying()) {
                    som16.pause();
                    som16.seekTo(0);
                }
                base17.setImageResource( R.drawable.base );
                if (som17.isPlaying()) {
                    som17.pause();
                    som17.seekTo(0);
                }
                base18.setImageResource( R.drawable.base );
                if (som18.isPlaying()) {
                    som18.pause();
                    som18.seekTo(0);
                }

                base19.setImageResource( R.drawable.base );
                if (som19.isPlaying()) {
                    som19.pause();
                    som19.seekTo(0);
                }
                base20.setImageResource( R.drawable.base );
                if (som20.isPlaying()) {
                    som20.pause();
                    som20.seekTo(0);
                }

                base21.setImageResource( R.drawable.base );
                if (som21.isPlaying()) {
                    som21.pause();
                    som21.seekTo(0);
                }

                // Request code 0 is the same one imageClick uses, so the two ways into the kit
                // activity cannot be told apart by their code.
                Intent intent1 = new Intent(getApplicationContext(), kit.class);
                startActivityForResult(intent1, 0);

            }
        });
        // Runs its steps in a fixed order. First the pads are reset and bstop recoloured. Next the
        // recorder is finished if gravando is set, and the start label is restored. Only then is
        // the dialog built, so its play, delete and share buttons act on a file the recorder has
        // already closed.
        bstop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same reset as in bt_voltar: each pad image goes back to base, and only a
                    // playing player is paused and rewound to zero.
                    base1.setImageResource( R.drawable.base );
                    if (som1.isPlaying()) {
                        som1.pause();
                        som1.seekTo(0);
                    }
                    base2.setImageResource( R.drawable.base );
                    if (som2.isPlaying()) {
                        som2.pause();
                        som2.seekTo(0);
                    }
                    base3.setImageResource( R.drawable.base );
                    if (som3.isPlaying()) {
                        som3.pause();
                        som3.seekTo(0);
                    }
                    base4.setImageResource( R.drawable.base );
                    if (som4.isPlaying()) {
                        som4.pause();
                        som4.seekTo(0);
                    }
                    base5.setImageResource( R.drawable.base );
                    if (som5.isPlaying()) {
                        som5.pause();
                        som5.seekTo(0);
                    }

                    base6.setImageResource( R.drawable.base );
                    if (som6.isPlaying()) {
                        som6.pause();
                        som6.seekTo(0);
                    }
                    base7.setImageResource( R.drawable.base );
                    if (som7.isPlaying()) {
                        som7.pause();
                        som7.seekTo(0);
                    }
                    base8.setImageResource( R.drawable.base );
                    if (som8.isPlaying()) {
                        som8.pause();
                        som8.seekTo(0);
                    }

                    base9.setImageResource( R.drawable.base );
                    if (som9.isPlaying()) {
                        som9.pause();
                        som9.seekTo(0);
                    }
                    base10.setImageResource( R.drawable.base );
                    if (som10.isPlaying()) {
                        som10.pause();
                        som10.seekTo(0);
                    }
                    base11.setImageResource( R.drawable.base );
                    if (som11.isPlaying()) {
                        som11.pause();
                        som11.seekTo(0);
                    }
                    base12.setImageResource( R.drawable.base );
                    if (som12.isPlaying()) {
                        som12.pause();
                        som12.seekTo(0);
                    }
                    base13.setImageResource( R.drawable.base );
                    if (som13.isPlaying()) {
                        som13.pause();
                        som13.seekTo(0);
                    }
                    base14.setImageResource( R.drawable.base );
                    if (som14.isPlaying()) {
                        som14.pause();
                        som14.seekTo(0);
                    }

                    base15.setImageResource( R.drawable.base );
                    if (som15.isPlaying()) {
                        som15.pause();
                        som15.seekTo(0);
                    }
                    base16.setImageResource( R.drawable.base );
                    if (som16.isPlaying()) {
                        som16.pause();
                        som16.seekTo(0);
                    }
                    base17.setImageResource( R.drawable.base );
                    if (som17.isPlaying()) {
                        som17.pause();
                        som17.seekTo(0);
                    }
                    base18.setImageResource( R.drawable.base );
                    if (som18.isPlaying()) {
                        som18.pause();
                        som18.seekTo(0);
                    }

                    base19.setImageResource( R.drawable.base );
                    if (som19.isPlaying()) {
                        som19.pause();
                        som19.seekTo(0);
                    }
                    base20.setImageResource( R.drawable.base );
                    if (som20.isPlaying()) {
                        som20.pause();
                        som20.seekTo(0);
                    }

                    base21.setImageResource( R.drawable.base );
                    if (som21.isPlaying()) {
                        som21.pause();
                        som21.seekTo(0);
                    }

                    // verde replaces the ver colour set by the start press, and it is applied even
                    // when no recording was running.
                    bstop.setBackgroundColor(getResources().getColor(R.color.verde));
                    // MediaRecorder.stop() throws IllegalStateException on a recorder that was
                    // never started. The gravando flag makes sure stop() only runs after
                    // startRecording(), and clearing it keeps a second stop press from calling
                    // stop() again. A stop pressed before any audio came in throws too, and leaves
                    // an unusable file behind.
                    if (gravando) {
                        try {
                            mRecorder.stop();
                        } catch (RuntimeException e) {
                            deleta();
                        }
                        // release() runs whether stop() succeeded or threw, so this recorder is
                        // not used again. The next start press builds a new one in
                        // startRecording().
                        mRecorder.release();
                        gravando = false;
                    }
                    // Restores the start label on every stop press, including one made with no
                    // recording running.
                    startButton.setText(" GRAVAR/CANTAR ");

                    // Each stop press builds a new dialog with new listeners, even when nothing
                    // was recorded. The listeners capture this press's dialog, so dialogButton
                    // dismisses the dialog it belongs to.
                    final Dialog dialog = new Dialog(MainActivity.this);
                    dialog.setContentView(R.layout.alerta);
                    dialog.setTitle("Gravação Salva");

                    // The dialog fills the screen width, and its height follows the alerta
                    // layout's content.
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);

                    Button tq = dialog.findViewById(R.id.tq);
                    tq.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // salvo is 1 after any start press, including one whose prepare()
                            // failed, so this runs whenever a recording was attempted. recplay()
                            // itself copes with a file it cannot open.
                            if (salvo == 1){
                                recplay();
                                // Set even when recplay() could not open the file. pararec()
                                // therefore also checks rec for null.
                                rectoque = 1;
                            }
                        }
                    });

                    Button del = dialog.findViewById(R.id.del);
                    del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The toast appears whether or not a file was removed, because
                            // deleta() reports no result.
                            deleta();
                            Toast.makeText(getApplicationContext(), "Música deletada da memória",  Toast.LENGTH_SHORT).show();
                        }
                    });

                    Button dialogButton = dialog.findViewById(R.id.dialogButton);
                    dialogButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // pararec() pauses rec rather than releasing it. The player lives on
                            // until the next recplay() or onDestroy() releases it.
                            pararec();
                            dialog.dismiss();
                        }
                    });
                    Button cp = dialog.findViewById(R.id.cp);
                    cp.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Builds a file Uri from the same path the recorder writes. The
                            // chooser lets the user pick which app receives the audio.
                            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/meufunk/minhamusica.mp3"));
                            Intent share = new Intent(Intent.ACTION_SEND);
                            share.setType("audio/*");
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            startActivity(Intent.createChooser(share, "Compartilhar via"));
                        }
                    });
                    // show() comes last, so every button already has its listener when the dialog
                    // appears.
                    dialog.show();
                }
            });
        // Pads 2 to 21 repeat pad 1's toggle, each with its own player and image. A change to how
        // a pad behaves has to be made in each of them, and in both reset handlers.
        base2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (som2.isPlaying()) {
                        som2.pause();
                        som2.seekTo(0);
                        base2.setImageResource(R.drawable.base);
                    } else {
                        som2.setLooping(true);
                        som2.start();
                        base2.setImageResource(R.drawable.base2);
                    }
                }
            });
        base3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som3.isPlaying()) {
                    som3.pause();
                    som3.seekTo(0);
                    base3.setImageResource(R.drawable.base);
                } else {
                    som3.setLooping(true);
                    som3.start();
                    base3.setImageResource(R.drawable.base2);
                }
            }
        });
        base4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som4.isPlaying()) {
                    som4.pause();
                    som4.seekTo(0);
                    base4.setImageResource(R.drawable.base);
                } else {
                    som4.setLooping(true);
                    som4.start();
                    base4.setImageResource(R.drawable.base2);
                }
            }
        });
        base5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som5.isPlaying()) {
                    som5.pause();
                    som5.seekTo(0);
                    base5.setImageResource(R.drawable.base);
                } else {
                    som5.setLooping(true);
                    som5.start();
                    base5.setImageResource(R.drawable.base2);
                }
            }
        });
        base6.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som6.isPlaying()) {
                    som6.pause();
                    som6.seekTo(0);
                    base6.setImageResource(R.drawable.base);
                } else {
                    som6.setLooping(true);
                    som6.start();
                    base6.setImageResource(R.drawable.base2);
                }
            }
        });
        base7.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som7.isPlaying()) {
                    som7.pause();
                    som7.seekTo(0);
                    base7.setImageResource(R.drawable.base);
                } else {
                    som7.setLooping(true);
                    som7.start();
                    base7.setImageResource(R.drawable.base2);
                }
            }
        });
        base8.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som8.isPlaying()) {
                    som8.pause();
                    som8.seekTo(0);
                    base8.setImageResource(R.drawable.base);
                } else {
                    som8.setLooping(true);
                    som8.start();
                    base8.setImageResource(R.drawable.base2);
                }
            }
        });
        base9.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som9.isPlaying()) {
                    som9.pause();
                    som9.seekTo(0);
                    base9.setImageResource(R.drawable.base);
                } else {
                    som9.setLooping(true);
                    som9.start();
                    base9.setImageResource(R.drawable.base2);
                }
            }
        });
        base10.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som10.isPlaying()) {
                    som10.pause();
                    som10.seekTo(0);
                    base10.setImageResource(R.drawable.base);
                } else {
                    som10.setLooping(true);
                    som10.start();
                    base10.setImageResource(R.drawable.base2);
                }
            }
        });
        base11.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som11.isPlaying()) {
                    som11.pause();
                    som11.seekTo(0);
                    base11.setImageResource(R.drawable.base);
                } else {
                    som11.setLooping(true);
                    som11.start();
                    base11.setImageResource(R.drawable.base2);
                }
            }
        });
        base12.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som12.isPlaying()) {
                    som12.pause();
                    som12.seekTo(0);
                    base12.setImageResource(R.drawable.base);
                } else {
                    som12.setLooping(true);
                    som12.start();
                    base12.setImageResource(R.drawable.base2);
                }
            }
        });
        base13.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som13.isPlaying()) {
                    som13.pause();
                    som13.seekTo(0);
                    base13.setImageResource(R.drawable.base);
                } else {
                    som13.setLooping(true);
                    som13.start();
                    base13.setImageResource(R.drawable.base2);
                }
            }
        });
        base14.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som14.isPlaying()) {
                    som14.pause();
                    som14.seekTo(0);
                    base14.setImageResource(R.drawable.base);
                } else {
                    som14.setLooping(true);
                    som14.start();
                    base14.setImageResource(R.drawable.base2);
                }
            }
        });
        base15.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som15.isPlaying()) {
                    som15.pause();
                    som15.seekTo(0);
                    base15.setImageResource(R.drawable.base);
                } else {
                    som15.setLooping(true);
                    som15.start();
                    base15.setImageResource(R.drawable.base2);
                }
            }
        });
        base16.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som16.isPlaying()) {
                    som16.pause();
                    som16.seekTo(0);
                    base16.setImageResource(R.drawable.base);
                } else {
                    som16.setLooping(true);
                    som16.start();
                    base16.setImageResource(R.drawable.base2);
                }
            }
        });
        base17.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som17.isPlaying()) {
                    som17.pause();
                    som17.seekTo(0);
                    base17.setImageResource(R.drawable.base);
                } else {
                    som17.setLooping(true);
                    som17.start();
                    base17.setImageResource(R.drawable.base2);
                }
            }
        });
        base18.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som18.isPlaying()) {
                    som18.pause();
                    som18.seekTo(0);
                    base18.setImageResource(R.drawable.base);
                } else {
                    som18.setLooping(true);
                    som18.start();
                    base18.setImageResource(R.drawable.base2);
                }
            }
        });
        base19.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som19.isPlaying()) {
                    som19.pause();
                    som19.seekTo(0);
                    base19.setImageResource(R.drawable.base);
                } else {
                    som19.setLooping(true);
                    som19.start();
                    base19.setImageResource(R.drawable.base2);
                }
            }
        });
        base20.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som20.isPlaying()) {
                    som20.pause();
                    som20.seekTo(0);
                    base20.setImageResource(R.drawable.base);
                } else {
                    som20.setLooping(true);
                    som20.start();
                    base20.setImageResource(R.drawable.base2);
                }
            }
        });
        base21.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (som21.isPlaying()) {
                    som21.pause();
                    som21.seekTo(0);
                    base21.setImageResource(R.drawable.base);
                } else {
                    som21.setLooping(true);
                    som21.start();
                    base21.setImageResource(R.drawable.base2);
                }
            }
        });
        }
    /**
     * The pads' players, the dialog's player and the recorder hold native resources that end
     * with this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The array lists each pad player once, so a new pad has to be added here as well as in
        // onCreate and in both reset handlers.
        for (MediaPlayer som : new MediaPlayer[] {som1, som2, som3, som4, som5, som6, som7, som8, som9, som10,
                som11, som12, som13, som14, som15, som16, som17, som18, som19, som20, som21}) {
            som.release();
        }
        // rec is null until the first play press, and also after a create call that could not open
        // the file.
        if (rec != null) {
            rec.release();
        }
        // mRecorder always holds an instance, since it starts as one and startRecording only
        // replaces it. No null check is needed.
        mRecorder.release();
    }
    /**
     * Called only from the start listener, after it has set gravando to true. Clearing gravando on
     * a failed prepare() is how the caller learns of the failure, because the method returns
     * nothing.
     */
    private void startRecording() {
        File sampleDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator +"meufunk");
        // mkdirs() creates meufunk and any missing parent folders, and returns false when the
        // folder already exists. The result is ignored, and a folder that cannot be written shows
        // up later as the IOException from prepare().
        sampleDir.mkdirs();
        // Every recording uses this one path, which recplay, deleta and the share button also
        // build, so a new recording takes the place of the last one.
        final String AudioSavePathInDevice = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/meufunk/minhamusica.mp3";
        // The previous recorder, still running on a second press, lets go of the microphone.
        mRecorder.release();
        mRecorder = new MediaRecorder();
        // MediaRecorder needs its setters in this order: audio source, then output format, then
        // output file and encoder settings, then prepare(). Calling them out of order throws
        // IllegalStateException.
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setOutputFile(AudioSavePathInDevice);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // Asks for 160000 bits per second at 44100 samples per second. Both values are set before
        // prepare(), as the recorder requires.
        mRecorder.setAudioEncodingBitRate(160000);
        mRecorder.setAudioSamplingRate(44100);
        try {
            mRecorder.prepare();
        } catch (IOException e) {
            // The file cannot be written, so nothing records and stop must not call stop(). The
            // next start or the screen's end releases this recorder.
            gravando = false;
            return;
        }
        // start() is reached only after prepare() succeeded. gravando is still true from the
        // caller, so the next stop press will stop this recorder.
        mRecorder.start();
    }
    /**
     * MediaPlayer.create prepares synchronously and returns a new player on each call, which
     * replaces the previous rec once that one is released. It returns null when the recording is
     * missing.
     */
    public void recplay(){
        // The old player is released before its reference is overwritten. Each play press
        // therefore restarts the recording from the beginning instead of stacking players.
        if (rec != null) {
            rec.release();
        }
        rec = MediaPlayer.create(
                this,
                Uri.parse( Environment.getExternalStorageDirectory().getAbsolutePath()
                        + "/meufunk/minhamusica.mp3" ));
        // When create could not open the file nothing plays and rec stays null, which pararec and
        // onDestroy both check for.
        if (rec != null) {
            rec.start();
        }
    }
    /**
     * This is a no-op until the play button has created rec at least once, and while the
     * recording could not be opened.
     */
    public void pararec(){
        // Both checks are needed, because rectoque stays 1 after a play press whose create call
        // returned null.
        if(rectoque == 1 && rec != null) {
            rec.pause();
        }
    }
    /**
     * Called by the dialog's del button, and by the stop handler when the recorder's stop()
     * throws.
     */
    public void deleta(){
        File fdelete = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/meufunk/minhamusica.mp3");
        // File.delete() returns false instead of throwing when the file is missing or cannot be
        // removed. That result is ignored, so deleting twice is harmless.
        fdelete.delete();
    }
    /**
     * Its single View parameter fits the signature that an android:onClick attribute needs. It
     * passes the address to ACTION_VIEW, and the system picks the app that shows it.
     */
    public void estrela (View view){
        startActivity (new Intent (Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=com.valtedor.basesdefunk")));
    }
    /**
     * Opens the kit activity with request code 0, like bt_voltar, but does not stop or reset any
     * pad first.
     */
    public void imageClick(View view) {
        Intent intent1 = new Intent(getApplicationContext(), kit.class);
        startActivityForResult(intent1, 0);
    }
}
