/*
 * Runs a pad screen where twenty-one images each toggle a looping sound. A start button records
 * the microphone to one file on external storage. A stop button silences every pad, ends the
 * recording and opens a dialog to play, delete, close or share that file. onCreate creates the
 * players and wires every click handler, and those handlers share state through the som fields,
 * the recorder mRecorder, the player rec and the flags gravando, salvo and rectoque. The stop
 * button calls the recorder's stop only when gravando says startRecording got it running, and
 * onDestroy releases the players and the recorder when the screen ends.
 */
package com.valtedor.basesdefunk;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;

/**
 * Every field is read and written only from click handlers and lifecycle callbacks, which Android
 * runs on the main thread, so the flags below need no locking.
 */
public class mainactivity2 extends AppCompatActivity {
    ImageView base1, base2, base3, base4, base5, base6, base7, base8, base9, base10, base11, base12, base13, base14, base15, base16, base17, base18, base19, base20, base21;
    ProgressDialog progressBar;
    /**
     * One player per pad: the listener of image baseN drives somN. onCreate fills them from raw
     * resources and onDestroy releases them, so a player can be used only between those two
     * callbacks.
     */
    MediaPlayer som1, som2, som3, som4, som5, som6, som7, som8, som9, som10, som11, som12, som13, som14, som15, som16, som17, som18, som19, som20, som21;
    /**
     * Player for the recorded file, driven by the dialog's play and close buttons. It is null
     * until recplay first runs.
     */
    MediaPlayer rec;
    /**
     * Placeholder until the first recording. startRecording replaces it with a freshly configured
     * recorder each time, and gravando stays true only when that recorder could be prepared.
     */
    MediaRecorder mRecorder = new MediaRecorder();
    /**
     * True from a start press until stop releases the recorder. It is false again when prepare
     * failed. The stop button reads it to decide whether mRecorder.stop may be called.
     */
    Boolean
            gravando = false;
    /**
     * Set to 1 on each start press and never reset in this class, so once any recording was
     * attempted, the dialog's play button may call recplay.
     */
    Integer
            salvo = 0;
    /**
     * Set to 1 once the dialog's play button has called recplay. pararec pauses rec only when it
     * is 1, so closing the dialog before any playback leaves rec alone.
     */
    Integer
            rectoque = 0;
    private int progressBarStatus = 0;
    private Handler progressBarbHandler = new Handler();
    private long fileSize = 0;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The layout must be set before findViewById, since every lookup below reads from
        // layout_sala2.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sala2);
        // These final locals are what the anonymous listeners below capture, not the fields of the
        // same names. Java requires a captured local to be final or effectively final.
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
        // MediaPlayer.create returns a player that is already prepared, so a pad can start on its
        // first tap without a prepare call.
        som1 = MediaPlayer.create(this, R.raw.base22);
        som2 = MediaPlayer.create(this, R.raw.base23);
        som3 = MediaPlayer.create(this, R.raw.base24);
        som4 = MediaPlayer.create(this, R.raw.base25);
        som5 = MediaPlayer.create(this, R.raw.base26);
        som6 = MediaPlayer.create(this, R.raw.base27);
        som7 = MediaPlayer.create(this, R.raw.base28);
        som8 = MediaPlayer.create(this, R.raw.base29);
        som9 = MediaPlayer.create(this, R.raw.base30);
        som10 = MediaPlayer.create(this, R.raw.base31);
        som11 = MediaPlayer.create(this, R.raw.base32);
        som12 = MediaPlayer.create(this, R.raw.base33);
        som13 = MediaPlayer.create(this, R.raw.base34);
        som14 = MediaPlayer.create(this, R.raw.base35);
        som15 = MediaPlayer.create(this, R.raw.base36);
        som16 = MediaPlayer.create(this, R.raw.base37);
        som17 = MediaPlayer.create(this, R.raw.base37);
        som18 = MediaPlayer.create(this, R.raw.base38);
        som19 = MediaPlayer.create(this, R.raw.base39);
        som20 = MediaPlayer.create(this, R.raw.base40);
        som21 = MediaPlayer.create(this, R.raw.base41);
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Final because the start listener, an anonymous class, changes this button's background.
        final Button
                bstop = findViewById(R.id.bstop);

        // Gravar %%%%%%%%%%%%%%%%%%
        final Button
                startButton = findViewById(R.id.StartButton);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks that a recording was attempted, which unlocks the dialog's play button
                // even if prepare fails below.
                salvo = 1;
                // Set before the call so that startRecording can report failure by clearing it,
                // and the check below reads that result.
                gravando = true;
                startRecording();
                // startRecording clears gravando when the recorder could not be prepared.
                if (!gravando) {
                    return;
                }
                // The label and the R.color.ver background change only on success, so a failed
                // prepare leaves both as they were.
                startButton.setText("  Gravando ...   ");

                bstop.setBackgroundColor(getResources().getColor(R.color.ver));
            }
        });

        // Kit layout voltar..
        Button
                bt_voltar = findViewById(R.id.bt_voltar);
        bt_voltar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each pad is reset the same way as in the stop button: its image goes back to
                // R.drawable.base, and a playing player is paused and rewound with seekTo(0), so a
                // later tap starts it from the beginning. Players that are not playing are left
                // alone.
                base1.setImageResource(R.drawable.base);
                if (som1.isPlaying()) {
                    som1.pause();
                    som1.seekTo(0);
                }
                base2.setImageResource(R.drawable.base);
                if (som2.isPlaying()) {
                    som2.pause();
                    som2.seekTo(0);
                }
                base3.setImageResource(R.drawable.base);
                if (som3.isPlaying()) {
                    som3.pause();
                    som3.seekTo(0);
                }
                base4.setImageResource(R.drawable.base);
                if (som4.isPlaying()) {
                    som4.pause();
                    som4.seekTo(0);
                }
                base5.setImageResource(R.drawable.base);
                if (som5.isPlaying()) {
                    som5.pause();
                    som5.seekTo(0);
                }
                base6.setImageResource(R.drawable.base);
                if (som6.isPlaying()) {
                    som6.pause();
                    som6.seekTo(0);
                }
                base7.setImageResource(R.drawable.base);
                if (som7.isPlaying()) {
                    som7.pause();
                    som7.seekTo(0);
                }
                base8.setImageResource(R.drawable.base);
                if (som8.isPlaying()) {
                    som8.pause();
                    som8.seekTo(0);
                }
                base9.setImageResource(R.drawable.base);
                if (som9.isPlaying()) {
                    som9.pause();
                    som9.seekTo(0);
                }
                base10.setImageResource(R.drawable.base);
                if (som10.isPlaying()) {
                    som10.pause();
                    som10.seekTo(0);
                }
                base11.setImageResource(R.drawable.base);
                if (som11.isPlaying()) {
                    som11.pause();
                    som11.seekTo(0);
                }
                base12.setImageResource(R.drawable.base);
                if (som12.isPlaying()) {
                    som12.pause();
                    som12.seekTo(0);
                }
                base13.setImageResource(R.drawable.base);
                if (som13.isPlaying()) {
                    som13.pause();
                    som13.seekTo(0);
                }
                base14.setImageResource(R.drawable.base);
                if (som14.isPlaying()) {
                    som14.pause();
                    som14.seekTo(0);
                }
                base15.setImageResource(R.drawable.base);
                if (som15.isPlaying()) {
                    som15.pause();
                    som15.seekTo(0);
                }
                base16.setImageResource(R.drawable.base);
                if (som16.isPlaying()) {
                    som16.pause();
                    som16.seekTo(0);
                }
                base17.setImageResource(R.drawable.base);
                if (som17.isPlaying()) {
                    som17.pause();
                    som17.seekTo(0);
                }
                base18.setImageResource(R.drawable.base);
                if (som18.isPlaying()) {
                    som18.pause();
                    som18.seekTo(0);
                }
                base19.setImageResource(R.drawable.base);
                if (som19.isPlaying()) {
                    som19.pause();
                    som19.seekTo(0);
                }
                base20.setImageResource(R.drawable.base);
                if (som20.isPlaying()) {
                    som20.pause();
                    som20.seekTo(0);
                }
                base21.setImageResource(R.drawable.base);
                if (som21.isPlaying()) {
                    som21.pause();
                    som21.seekTo(0);
                }
                // The kit screen opens with request code 0 only after every pad is silenced, so no
                // loop keeps playing under it.
                Intent
                        iKit = new Intent(mainactivity2.this.getApplicationContext(), kit.class);
                startActivityForResult(iKit, 0);
            }
        });
        // Toggle for pad 1, repeated for each pad below. A playing sound is paused and rewound,
        // and its image goes to R.drawable.base. Otherwise the sound loops from its position,
        // which is 0 after any earlier stop, and the image goes to R.drawable.base2. So the image
        // follows isPlaying: two taps leave the pad silent at position 0 with the base image.
        base1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (som1.isPlaying()) {
                    som1.pause();

                    som1.seekTo(0);
                    base1.setImageResource(R.drawable.base);
                } else {
                    // Looping is set before start so the sound repeats until the next tap, a stop,
                    // or the back button.
                    som1.setLooping(true);
                    som1.start();
                    base1.setImageResource(R.drawable.base2);
                }
            }
        });
        // Stop works in this order: it silences every pad, ends any running recording, then builds
        // and shows a new dialog that acts on the recorded file.
        bstop.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                base1.setImageResource(R.drawable.base);
                if (som1.isPlaying()) {
                    som1.pause();
                    som1.seekTo(0);
                }

                base2.setImageResource(R.drawable.base);
                if (som2.isPlaying()) {
                    som2.pause();
                    som2.seekTo(0);
                }

                base3.setImageResource(R.drawable.base);
                if (som3.isPlaying()) {
                    som3.pause();
                    som3.seekTo(0);
                }

                base4.setImageResource(R.drawable.base);
                if (som4.isPlaying()) {
                    som4.pause();
                    som4.seekTo(0);
                }

                base5.setImageResource(R.drawable.base);
                if (som5.isPlaying()) {
                    som5.pause();
                    som5.seekTo(0);
                }

                base6.setImageResource(R.drawable.base);
                if (som6.isPlaying()) {
                    som6.pause();
                    som6.seekTo(0);
                }

                base7.setImageResource(R.drawable.base);
                if (som7.isPlaying()) {
                    som7.pause();
                    som7.seekTo(0);
                }

                base8.setImageResource(R.drawable.base);
                if (som8.isPlaying()) {
                    som8.pause();
                    som8.seekTo(0);
                }

                base9.setImageResource(R.drawable.base);
                if (som9.isPlaying()) {
                    som9.pause();
                    som9.seekTo(0);
                }

                base10.setImageResource(R.drawable.base);
                if (som10.isPlaying()) {
                    som10.pause();
                    som10.seekTo(0);
                }

                base11.setImageResource(R.drawable.base);
                if (som11.isPlaying()) {
                    som11.pause();
                    som11.seekTo(0);
                }

                base12.setImageResource(R.drawable.base);
                if (som12.isPlaying()) {
                    som12.pause();
                    som12.seekTo(0);
                }

                base13.setImageResource(R.drawable.base);
                if (som13.isPlaying()) {
                    som13.pause();
                    som13.seekTo(0);
                }

                base14.setImageResource(R.drawable.base);
                if (som14.isPlaying()) {
                    som14.pause();
                    som14.seekTo(0);
                }

                base15.setImageResource(R.drawable.base);
                if (som15.isPlaying()) {
                    som15.pause();
                    som15.seekTo(0);
                }

                base16.setImageResource(R.drawable.base);
                if (som16.isPlaying()) {
                    som16.pause();
                    som16.seekTo(0);
                }

                base17.setImageResource(R.drawable.base);
                if (som17.isPlaying()) {
                    som17.pause();
                    som17.seekTo(0);
                }

                base18.setImageResource(R.drawable.base);
                if (som18.isPlaying()) {
                    som18.pause();
                    som18.seekTo(0);
                }

                base19.setImageResource(R.drawable.base);
                if (som19.isPlaying()) {
                    som19.pause();
                    som19.seekTo(0);
                }

                base20.setImageResource(R.drawable.base);
                if (som20.isPlaying()) {
                    som20.pause();
                    som20.seekTo(0);
                }

                base21.setImageResource(R.drawable.base);
                if (som21.isPlaying()) {
                    som21.pause();
                    som21.seekTo(0);
                }
                // Puts the stop button's background back from the R.color.ver set at record start
                // to R.color.verde.
                bstop.setBackgroundColor(getResources().getColor(R.color.verde));
                // Only a recorder that startRecording has started may be stopped. The recorder
                // from the field initializer was never configured, and calling stop on it would
                // throw IllegalStateException, so this flag guards the call. A stop pressed before
                // any audio came in throws too, and leaves an unusable file behind.
                if (gravando) {
                    try {
                        mRecorder.stop();
                    } catch (RuntimeException e) {
                        deleta();
                    }
                    // Release runs whether stop succeeded or threw, since a stopped recorder
                    // cannot record again. startRecording builds a new one next time.
                    mRecorder.release();
                    // Cleared so a second stop press skips stop on the released recorder.
                    gravando = false;
                }

                // Restores the label that the start listener replaced.
                startButton.setText("GRAVAR/CANTAR");

                // A new Dialog is made on each stop press. Its listeners capture this instance, so
                // the close button dismisses the dialog it belongs to.
                final Dialog
                        dialog = new Dialog(mainactivity2.this);
                dialog.setContentView(R.layout.alerta);
                dialog.setTitle("Gravação Salva");

                int
                        width = ViewGroup.LayoutParams.MATCH_PARENT;
                int
                        height = ViewGroup.LayoutParams.WRAP_CONTENT;
                // setLayout comes after setContentView so that the window spans the screen width
                // and is only as tall as the alerta content.
                dialog.getWindow().setLayout(width, height);

                // toque
                Button
                        dialogButtontq = dialog.findViewById(R.id.tq);

                dialogButtontq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // salvo is 0 until a start press, and then playback does nothing. rectoque
                        // is set after recplay so that the close button knows a player may be
                        // running.
                        if (salvo == 1) {
                            recplay();
                            rectoque = 1;
                        }
                    }

                });

// deletar
                Button
                        dialogButtondel = dialog.findViewById(R.id.del);

                dialogButtondel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the file only. rec and the flags stay as they are, and a later
                        // play press goes through recplay's null check.
                        deleta();
                        Toast.makeText(mainactivity2.this.getApplicationContext(), "Música deletada da memória", Toast.LENGTH_SHORT).show();
                    }
                });

//* Fechar
                Button
                        dialogButton = dialog.findViewById(R.id.dialogButton);

                // Closing pauses playback of the recording but keeps rec; the next recplay or
                // onDestroy releases it.
                dialogButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        pararec();

                        dialog.dismiss();
                    }

                });

//* Compartilhar
                Button
                        dialogButtoncp = dialog.findViewById(R.id.cp);

                dialogButtoncp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The path must match the one startRecording writes, or the share target
                        // is given a file that does not exist. Uri.fromFile yields a URI with the
                        // file scheme.
                        Uri
                                audio = Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/meufunk/minhamusica.mp3"));
                        Intent
                                share = new Intent(Intent.ACTION_SEND);
                        share.setType("audio/*");
                        share.putExtra(Intent.EXTRA_STREAM, audio);
                        startActivity(Intent.createChooser(share, "Compartilhar via"));

                    }

                });

                // The dialog appears even when no recording ran this time, and its buttons then
                // act on whatever file that path holds.
                dialog.show();
            }
        });

        base2.setOnClickListener(new View.OnClickListener() {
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
     * The pads' players, the dialog's player and the recorder hold native resources that end with
     * this screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The array literal exists only to loop over all twenty-one pad players. Each release
        // frees that player's native resources, and after it the player must not be used.
        for (MediaPlayer som : new MediaPlayer[] {som1, som2, som3, som4, som5, som6, som7, som8, som9, som10,
                som11, som12, som13, som14, som15, som16, som17, som18, som19, som20, som21}) {
            som.release();
        }
        // rec exists only after a play press in the dialog.
        if (rec != null) {
            rec.release();
        }
        // mRecorder is never null here, since the field initializer creates one and startRecording
        // always assigns a new one.
        mRecorder.release();
    }

    private void startRecording() {
        // Creates the meufunk folder under the external storage root. mkdirs returns false when
        // the folder already exists, and its result goes unchecked, so a folder that cannot be
        // made shows up only later, when prepare fails.
        File
                folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "meufunk");
        folder.mkdirs();

        // Each new recording goes to this fixed path, the same one recplay, deleta and the share
        // button use, and so it overwrites the last one.
        String
                outputfile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/meufunk/minhamusica.mp3";

        // A stopped MediaRecorder cannot start again without a reset, so each recording builds a
        // new one, after letting go of the previous one, which still runs on a second press. The
        // setters follow the order the recorder's state machine requires: source, then format,
        // then file and encoder, then prepare.
        mRecorder.release();
        mRecorder = new MediaRecorder();
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        mRecorder.setOutputFile(outputfile);
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        // 160 * 1000 gives 160000 bits per second of AAC, sampled at 44100 Hz. Both are set before
        // prepare, which is when the recorder takes its settings.
        mRecorder.setAudioEncodingBitRate(160 * 1000);
        mRecorder.setAudioSamplingRate(44100);


        try {
            mRecorder.prepare();

        } catch (IOException e) {
            // The file cannot be written, so nothing records and stop must not call stop(). The
            // next start or the screen's end releases this recorder.
            gravando = false;
            return;
        }
        // start runs only after a successful prepare. gravando, which the caller set to true,
        // stays true so that the stop button ends this recording.
        mRecorder.start();

    }

    /**
     * Builds a new player on each call and stores it in rec, after releasing the previous one, so
     * pararec can reach only the latest one.
     */
    public void recplay() {
        // Reads the same path that startRecording writes.
        Uri
                musica = Uri.parse(Environment.getExternalStorageDirectory().getAbsolutePath() +"/meufunk/minhamusica.mp3");
        // The previous player is released first, so only one copy of the recording plays and its
        // native resources are freed.
        if (rec != null) {
            rec.release();
        }
        rec = MediaPlayer.create(this, musica);
        // create returns null when the recording is missing, e.g. after it was deleted
        if (rec != null) {
            // Unlike the pads, playback is not looped, so it ends at the end of the file.
            rec.start();
        }

    }

    public void pararec() {

        // Both checks are needed, because rectoque becomes 1 even when create found no file and
        // left rec null.
        if (rectoque == 1 && rec != null) {
            rec.pause();
        }

    }

    public void deleta() {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +"/meufunk/minhamusica.mp3");
        // delete returns false for a missing file and the result is ignored, so calling this with
        // no recording, or twice, does nothing.
        file.delete();
    }

    /**
     * Public with a single View parameter, the shape Android requires for a handler named in a
     * layout's android:onClick. It hands a fixed web address to whichever app handles ACTION_VIEW.
     */
    public void estrela(View view) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.valtedor.basesdefunk")));
    }

    /**
     * Opens the kit screen with request code 0, like the back button, but it does not silence the
     * pads first, so running loops keep playing.
     */
    public void imageClick(View view) {

        Intent
                iKit = new Intent(this.getApplicationContext(), kit.class);
        startActivityForResult(iKit, 0);
    }
}
