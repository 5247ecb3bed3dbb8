/*
 * Drives a firmware update through a chain of step objects, each constructed with a reference to
 * this updater. Received bytes arrive through dataCallback and go to currentState. When that step
 * completes, its result goes to the listener and its successor, if any, is started and becomes
 * current. Otherwise the final result is stored on resultHandler. currentState starts as null and
 * must be assigned before any data arrives, or onReceive throws a NullPointerException.
 */
package app.update.session;

import android.content.Context;

import app.link.SppLinkManager;
import app.update.command.ExternalEraseTask;
import app.update.command.UpdateStepA;
import app.update.command.UpdateStepB;
import app.update.command.UpdateStepC;
import app.update.command.UpdateStepD;
import app.update.command.UpdateStepE;
import app.update.command.UpdateStepH;
import app.update.command.UpdateStepI;
import app.update.command.UpdateStepJ;
import app.update.command.UpdateStepK;
import app.update.command.UpdateStepL;
import app.update.command.UpdateStepM;
import app.update.command.UpdateStepN;
import app.update.command.UpdateStepO;
import app.update.command.UpdateStepP;
import app.update.command.UpdateStepS;
import app.update.header.FirmwareVersion;

/**
 * Firmware Update
 */
public class FirmwareUpdater {
  /**
   * Static, so one setting is shared by every updater instance.
   */
  public static boolean isLoggingEnabled=false;

  /**
   * A no-op default that the constructor replaces with its argument; passing null there leaves
   * later listener calls throwing NullPointerException.
   */
  public UpdateListener listener = new UpdateListener() {
    @Override
    public void onBegin() {

    }

    @Override
    public void onProgress(int level) {

    }

    @Override
    public void onMessage(String what) {

    }

    @Override
    public void onResult(boolean success, String mesage) {

    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onFailure() {

    }
  };

  public boolean isRunning = false;
  public boolean isPaused = false;
  /**
   * Static and mutable, so a change affects all instances.
   */
  public static String bootcodeFileName = "bootcode.bootcode";
  public static String updateFileName = "update.bin";

  public FirmwareVersion firstVersion;
  public FirmwareVersion secondVersion;

  public final Context context;

  public UpdateStepS currentState;
  public boolean isCancelled = false;

  //update steps
  public UpdateStepA handshake;
  public UpdateStepB dataCommand;
  public UpdateStepC readCommand;
  public UpdateStepD eraseCommand;
  public UpdateStepE writeCommand;

  public UpdateStepH verifyHandler;
  public UpdateStepJ sendHandler;
  public ExternalEraseTask resetHandler;

  public UpdateStepL bootHandler;

  public UpdateStepO completedHandler;

  public UpdateStepP resultHandler;

  public final EventSink eventSink = new EventSink(){};


  ///data callback
  public final DataListener dataCallback = new DataListener() {

    @Override
    public void onDataReceived(byte[] update) {

      //set data and continue curent step
      currentState.onReceive(update);

      //has step completed?
      if(currentState.isCompleted()){

        //tell what as finished
        listener.onResult(true,currentState.getResult());

        //move to next if there is one
        UpdateStepS nextStep = currentState.getNext();
        // The successor becomes current and is started before the listener receives its simple
        // class name.
        if(nextStep!=null){
          currentState = nextStep;
          currentState.start();

          listener.onMessage(currentState.getClass().getSimpleName());
        }
        else{
          //final step
          resultHandler.result = currentState.getResult();

          // With no successor, the last step's result is copied to resultHandler.result and then
          // onBegin is called.
          listener.onBegin();
        }

      }
      //has error?
      if(currentState.isFailed()){
        // This check reads currentState after any advance, so it can report the newly started
        // step, and a step that is both completed and failed is reported twice.
        listener.onResult(false,currentState.getResult());
      }
    }
  };

  public SppLinkManager device;

  /**
   * firmware updater
   */
  public FirmwareUpdater(SppLinkManager subject,UpdateListener listener){

    device = subject;
    // subject must be non-null; the context comes from the link manager.
    context = subject.getContext();

    // Steps are built before the listener argument is assigned, so any listener call made inside a
    // step constructor reaches the no-op default.
    handshake = new UpdateStepA(this);
    dataCommand = new UpdateStepB(this);
    eraseCommand = new UpdateStepD(this);
    readCommand = new UpdateStepC(this);
    writeCommand = new UpdateStepE(this);


    verifyHandler = new UpdateStepH(this);
    // created here but not kept in a field
    new UpdateStepI(this);
    resetHandler = new ExternalEraseTask(this);
    bootHandler = new UpdateStepL(this);
    new UpdateStepM(this);
    new UpdateStepN(this);
    sendHandler = new UpdateStepJ(this);
    new UpdateStepK(this);
    completedHandler = new UpdateStepO(this);
    resultHandler = new UpdateStepP(this);

    this.listener = listener;
  }

  public void notifyError(){

    // Only forwards onFailure; the isRunning, isCancelled and currentState fields stay unchanged.
    listener.onFailure();

  }
}
