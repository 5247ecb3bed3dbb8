/*
 * Erases an external flash region in steps, running an internal erase through an InternalEraseTask
 * after each accepted external erase. start picks the end address from the region name and sends
 * the first erase command. onReceive passes internal-erase replies to that handler and, on a
 * passing external reply, starts it. The handler's listener then moves addr forward and sends the
 * next command. addr, chunkCount, retryCount and the completed and failed flags are shared between
 * these callbacks.
 */
package app.update.command;

import app.update.session.FirmwareUpdater;
import app.update.log.Logger;
import app.update.memory.MemoryType;
import app.update.memory.Region;
import app.util.ByteUtils;

public class ExternalEraseTask extends BaseUpdateStep implements UpdateStepS
{
    public int fromAddr = 0;
    public int toAddr = 0;
    public int addr = 0;
    /**
     * Counts failed external replies across the whole run and is never reset, so five failures in
     * total end the task.
     */
    public int retryCount = 0;
    /**
     * Remaining number of large steps of 256 * 17 before steps drop to 256; set in start.
     */
    public int chunkCount = 0;
    public int unusedCount = 0;
    public boolean completed;
    public boolean failed;
    public UpdateStepS next;
    public String result;
    public InternalEraseTask handler;
    public Region region;
    public boolean passed = false;

    public ExternalEraseTask(FirmwareUpdater updater)
    {
        super(updater);
        // Field initializers run before this constructor body, so listener is already built when
        // it is handed to the handler.
        handler = new InternalEraseTask(updater);
        handler.listener = listener;
    }

    public InternalEraseTask.Listener listener = new InternalEraseTask.Listener()
    {
        @Override
        public void onComplete(boolean success)
        {
            if (!success)
            {
                failed = true;
                result = "INTERNAL_ERASE_FAIL";
            }
            else
            {
                // Once addr reaches toAddr, a success advances addr by 256 without building a
                // command, and completed is set at once since no further reply will arrive.
                if (addr >= toAddr)
                {
                    // unusedCount caps these extra 256 advances at ten; any success before the end
                    // address resets it to zero.
                    if (unusedCount < 10)
                    {
                        addr = addr + 256;
                        unusedCount++;
                        completed = true;
                    }
                    else
                    {
                        completed = true;
                    }
                }
                else
                {
                    unusedCount = 0;
                    // Example for region 8M from address 0: chunkCount is 12, so the first 12
                    // successes advance addr by 4352 each, reaching 52224, and later successes
                    // advance it by 256.
                    if (chunkCount != 0)
                    {
                        addr = addr + 256 * 17;
                        chunkCount--;
                    }
                    else
                    {
                        addr = addr + 256;
                    }
                    byte[] args = buildCommand();
                    logSent(args);
                }
            }
        }

        @Override
        public void onFailed()
        {

        }
    };

    public final void logSent(byte[] args)
    {
        // Checksum.apply runs before both the send and the hex dump, so the log shows the bytes as
        // sent.
        Checksum.apply(args);
        updater.device.sendCommand(args);
        String content = ByteUtils.toHexString(args, args.length);
        StringBuilder builder = new StringBuilder();
        builder.append(content).append(" ");
        String string = builder.toString();
        String traceLevel = "ERASE SEND: " + string + "\n";
        Logger.log(traceLevel);
    }

    @Override
    public UpdateStepS getNext()
    {
        // next must be set beforehand; the region is passed on so the following step works on the
        // same region.
        next.setRegion(region);
        return next;
    }

    @Override
    public void start()
    {
        /**
         * 外部擦除
         */
        int addr8M = 0x00FFFFF;
        int addr16M = 0x01FFFFF;
        int addr32M = 0x03FFFFF;
        int addr64M = 0x07FFFFF;
        int addr128M = 0x0FFFFFF;
        // Only the five listed names set toAddr; any other name, or a non-external region, leaves
        // toAddr at its previous value, which is 0 on a fresh task.
        if (region.type == MemoryType.EXTERNAL.ordinal())
        {
            if (region.name.equals("8M"))
            {
                toAddr = addr8M;
            }
            if (region.name.equals("16M"))
            {
                toAddr = addr16M;
            }
            if (region.name.equals("32M"))
            {
                toAddr = addr32M;
            }
            if (region.name.equals("64M"))
            {
                toAddr = addr64M;
            }
            if (region.name.equals("128M"))
            {
                toAddr = addr128M;
            }
        }

        String erasefromStr = "ERASE ADDR FROM: " + fromAddr + "\n";
        Logger.log(erasefromStr);
        erasefromStr = "ERASE ADDR TO: " + toAddr + "\n";
        Logger.log(erasefromStr);

        // Worked example for 8M from 0: 1048575 / 4096 is 255, and 255 / 20 gives a chunkCount of
        // 12.
        chunkCount = (toAddr - fromAddr) / 4096;//256 * 16
        chunkCount = chunkCount / 20;
        addr = fromAddr;
        byte[] args = buildCommand();
        logSent(args);
    }

    public byte[] buildCommand()
    {
        // Elements 2, 1 and 0 of this array go after the seven fixed command bytes, in that order;
        // its other elements are not used.
        byte[] addrArr = ByteUtils.toLittleEndianBytes(addr);
        String bulk = "";
        bulk += addr;
        String traceLevel = "erase addr: " + bulk;
        Logger.log(traceLevel);

        traceLevel = "ERASE ADDR NOW: " + addr + "\n";
        Logger.log(traceLevel);

        if (region.type == MemoryType.EXTERNAL.ordinal())
        {
            return new byte[]{0x02, 0x00, 0x0F, 0x05, 0x00, 0x1A, 0x04, (byte) addrArr[2],
                (byte) addrArr[1], (byte) addrArr[0]};
        }

        // Non-external regions get no command array.
        return null;
    }

    @Override
    public boolean isCompleted()
    {
        return this.completed;
    }

    @Override
    public void onReceive(byte[] response)
    {
        // Bytes 7 and 8 identify which command a reply answers, so a reply must hold at least ten
        // bytes for these checks and the status read.
        boolean isInternalErase = response[7] == 0x20 && response[8] == 0x04;
        if (isInternalErase)
        {
            handler.onReceive(response);
            return;
        }

        boolean isExternalErase =
            response[7] == 0x1A && response[8] == 0x04;
        if (!isExternalErase)
        {
            return;
        }

        // Any nonzero status, including a negative byte value, counts as a failed erase.
        int staus = response[9];//expect 0 if pass
        String traceLevel = " status:" + staus + "EXTERNAL_ERASE";
        Logger.log(traceLevel);

        if (staus == 0)
        {
            passed = true;
        }
        else
        {
            passed = false;
        }
        traceLevel =
            "cmd pass: " + passed + "EXTERNAL_ERASE";
        Logger.log(traceLevel);

        traceLevel = "ERASE RESULT: " + passed + "\n";
        Logger.log(traceLevel);
        String panel =
            "ERASE RECEIVE: " + ByteUtils.toHexString(response, response.length) + " " + "\n";
        Logger.log(panel);
        byte[] args;
        // On a pass addr does not change here; it advances only when the handler's listener
        // reports a successful internal erase.
        if (passed)
        {
            //补充内部擦除
            handler.start();
            result = "OTA_ERASE_PASS";
        }
        else
        {
            retryCount++;
            // The fifth cumulative failure marks the task failed and sends nothing more.
            if (retryCount >= 5)
            {
                result = "OTA_ERASE_FAIL";
                failed = true;
            }
            else
            {
                // Below toAddr the same address is resent unchanged; at or past it no command is
                // sent.
                if (addr < toAddr) //未擦除至结束地址
                {
                    result = "OTA_ERASE_FAIL_RETRY";
                    args = buildCommand();
                    passed = false;
                    logSent(args);
                }
            }
        }
        String count = "";
        count += retryCount;
        traceLevel = "retryCnt: " + count;
        Logger.log(traceLevel);

        traceLevel = "ERASE RETRY CNT: " + retryCount + "\n";
        Logger.log(traceLevel);
    }

    @Override
    public boolean isFailed()
    {
        return failed;
    }

    @Override
    public String getResult()
    {
        return result;
    }

    @Override
    public void setRegion(Region region)
    {
        this.region = region;
    }

    @Override
    public Region getRegion()
    {
        return null;
    }
}
