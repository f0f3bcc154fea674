/*
 * Turns texts into one trace string: a TraceBuilder receives each text as a numbered article,
 * build() diffs them, and a TraceFormatter renders the result. The list methods key articles by
 * list index and pass each file through the formatter's transformFile first. The two-string
 * methods use keys 0 and 1 with the raw strings. TraceFormatter yields the change trace and
 * SimilarTraceFormatter the similarity text.
 */
package com.galvovex.allmedia.difftrace.Manager;

import com.galvovex.allmedia.difftrace.Interface.TraceResult;
import com.galvovex.allmedia.difftrace.bean.VersionInfo;
import com.galvovex.allmedia.difftrace.builder.ReviseBuilder;
import com.galvovex.allmedia.difftrace.builder.TraceBuilder;
import com.galvovex.allmedia.difftrace.viewer.SimilarTraceFormatter;
import com.galvovex.allmedia.difftrace.viewer.TraceFormatter;

import java.util.List;

public class TraceManager {

    /**
     * Handed to each non-mixed TraceBuilder; 0, the default, lets the builder choose its differ by
     * text length.
     */
    private int quality = 0;
    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public String generateDiff(List<String> fileList, TraceFormatter traceFormater){
        TraceBuilder builder =getTraceBuilder("single");
        // A file whose transform fails is printed and skipped, so its index is absent from the
        // articles while later files keep their own indexes.
        for(int i = 0; i < fileList.size(); i++){
            try {
                VersionInfo versionInfo = new VersionInfo("",traceFormater.transformFile(fileList.get(i)));
                builder.addArticle(i,versionInfo);
            }catch(Exception ex){
                ex.printStackTrace();
            }
        }
        TraceResult resultSet = builder.build();
        String trace = traceFormater.format(resultSet);
        return trace;
    }

    /**
     * 生成修改痕迹字符串
     */
    public String generateTrace( List<String> fileList) {
        TraceFormatter traceFormater = new TraceFormatter();
        return generateDiff(fileList,traceFormater);
    }

    /**
     * 生成相似度
     */
    public String generateSimilar(List<String> fileList) {
        TraceFormatter traceFormater = new SimilarTraceFormatter();
        return generateDiff(fileList,traceFormater);
    }

    /**
     * 根据特征选择TraceBuilder
     * @param features mixed代表混合稿，其他代表非混合稿
     */
    public TraceBuilder getTraceBuilder(String features) {
        // Any value other than "mixed" gives a TraceBuilder carrying this manager's quality, while
        // a ReviseBuilder is not given a quality; a null features throws NullPointerException.
        TraceBuilder builder = null;
        if (features.equals("mixed")) {
            builder = new ReviseBuilder();
        }else {
            builder = new TraceBuilder();
            builder.setQuality(quality);
        }
        return builder;
    }

    /**
     * 统计两个字符串的差别字数
     */
    public int getDiffCount(String source1, String source2) throws Exception{
        TraceBuilder builder = getTraceBuilder("single");
        VersionInfo versionInfo = new VersionInfo("",source1);
        builder.addArticle(0,versionInfo);
        versionInfo = new VersionInfo("",source2);
        builder.addArticle(1,versionInfo);
        TraceResult resultSet = builder.build();
        int diffCount = 0;
        // Counts result entries whose version is 1, the key given to source2; entries tagged with
        // any other version are not counted.
        resultSet.reset();
        while (resultSet.moveNext()) {
            if (resultSet.getCurrent().getVersion()==1){
                diffCount ++;
            }
        }
        return diffCount;
    }

    /**
     * Follows the same steps as generateDiff, but the two strings go in without transformFile.
     */
    protected String generateDiffResult( String source1, String source2,TraceFormatter traceFormater){
        TraceBuilder builder =getTraceBuilder("single");
        VersionInfo versionInfo = new VersionInfo("",source1);
        VersionInfo versionInfo2 = new VersionInfo("",source2);

        try {
            builder.addArticle(0, versionInfo);
            builder.addArticle(1, versionInfo2);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        TraceResult resultSet = builder.build();
        String trace = traceFormater.format(resultSet);
        return trace;
    }
    /**
     * 生成修改痕迹字符串
     */
    public String generateTrace( String source1, String source2) {

        return generateDiffResult(source1,source2,new TraceFormatter());
    }

    /**
     * 生成相似度字符串
     */
    public String generateSimilar(String source1, String source2) {
        return generateDiffResult(source1,source2,new SimilarTraceFormatter());
    }
}
