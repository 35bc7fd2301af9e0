// Stand-in for the TV middleware (not the product): what the ATV and DTV managers share, a
// channel list kept in memory. A channel file holds one channel a line: number,frequency,name.
package com.jamdeo.tv;

import android.content.Context;

import com.jamdeo.tv.common.AbstractChannelInfo;
import com.jamdeo.tv.common.IScanListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class ChannelManager<C extends AbstractChannelInfo, L extends IScanListener<C>>
        extends BaseManager {
    private final SourceManager mSourceManager;
    private final int mInputSource;
    private final String mFileName;
    private final List<C> mChannels = new ArrayList<C>();
    private final Set<L> mListeners = new LinkedHashSet<L>();
    Context mContext;

    ChannelManager(SourceManager sourceManager, int inputSource, String fileName) {
        mSourceManager = sourceManager;
        mInputSource = inputSource;
        mFileName = fileName;
    }

    void attach(Context context) {
        mContext = context;
    }

    protected abstract C newChannel(int number, int frequency, String serviceName);

    public List<C> getChannelList(Object filter) {
        return new ArrayList<C>(mChannels);
    }

    /** Returns 0 and makes this manager's input the current source when the list holds the number. */
    public int selectChannel(int channelNumber) {
        for (C channel : mChannels) {
            if (channel.getChannelNumber() == channelNumber) {
                mSourceManager.mCurrentInputSource = mInputSource;
                return 0;
            }
        }
        return -1;
    }

    public boolean loadCustomChannelsInfoFromFile(String path) {
        List<C> channels = new ArrayList<C>();
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] fields = line.split(",", 3);
                channels.add(newChannel(Integer.parseInt(fields[0].trim()),
                        Integer.parseInt(fields[1].trim()), fields.length > 2 ? fields[2] : ""));
            }
        } catch (IOException | RuntimeException e) {
            return false;
        }
        mChannels.clear();
        mChannels.addAll(channels);
        return true;
    }

    public boolean saveCustomChannelsInfoToFile(String path) {
        try (Writer writer = new FileWriter(path)) {
            for (C channel : mChannels) {
                writer.write(channel.getChannelNumber() + "," + channel.getFrequency() + ","
                        + channel.getServiceName() + "\n");
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean loadChannelListFromFile() {
        return loadCustomChannelsInfoFromFile(ownFile());
    }

    public boolean saveChannelListToFile() {
        return saveCustomChannelsInfoToFile(ownFile());
    }

    private String ownFile() {
        return new File(mContext.getFilesDir(), mFileName).getPath();
    }

    public void addListener(L listener) {
        mListeners.add(listener);
    }

    public void removeListener(L listener) {
        mListeners.remove(listener);
    }

    /** Returns true; the scan's events then reach the listeners through the main looper. */
    protected boolean scan() {
        post(new Runnable() {
            @Override
            public void run() {
                List<C> channels = new ArrayList<C>(mChannels);
                for (L listener : new ArrayList<L>(mListeners)) {
                    listener.notifyScanStarted();
                    for (int i = 0; i < channels.size(); i++) {
                        C channel = channels.get(i);
                        listener.notifyScanFrequency(channel.getFrequency());
                        listener.notifyScanProgress(channel);
                        listener.notifyScanPercentageProgress((i + 1) * 100 / channels.size(), i + 1);
                    }
                    listener.notifyScanCompleted();
                }
            }
        });
        return true;
    }
}
