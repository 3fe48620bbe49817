# Checks that aapt gave the resources named in the kept R$ classes the numbers those classes hold.
import re,glob,sys
base=sys.argv[1] if len(sys.argv)>1 else '.'
r=open(base+'/target/generated-sources/r/com/saitron/art/R.java').read()
J=base+'/src/main/java/'
bad=0
files=glob.glob(J+'com/example/qrcode/R$*.java')+glob.glob(J+'com/lib/saitronlib/R$*.java')+[J+'com/solraren/art/R$styleable.java']
for f in files:
    t=f.split('$')[1][:-5]
    s=open(f).read()
    m=re.search(r'public static final class '+t+r' \{(.*?)\n    \}',r,re.S)
    body=m.group(1)
    if t!='styleable':
        for n,v in re.findall(r'int (\w+) = (\d+);',s):
            g=re.search(r'int '+n+r'=(0x[0-9a-f]+);',body)
            if not g or int(g.group(1),16)!=int(v): bad+=1; print('MISMATCH',t,n,v,g and g.group(1))
    else:
        for n,ids in re.findall(r'int\[\]\s+(\w+)\s*=\s*(?:new int\[\])?\{([^}]*)\}',s):
            g=re.search(r'int\[\] '+n+r' = \{(.*?)\};',body,re.S)
            gi=[int(x,16) for x in re.findall(r'0x[0-9a-f]+',g.group(1))] if g else None
            if gi!=[int(x) for x in ids.split(',')]: bad+=1; print('MISMATCH styleable',n,gi)
        for n,v in re.findall(r'int (\w+_\w+) = (\d+);',s):
            g=re.search(r'int '+n+r'\s*=\s*(\d+);',body)
            if not g or int(g.group(1))!=int(v): bad+=1; print('MISMATCH index',n,v,g and g.group(1))
print('checked',len(files),'files; mismatches:',bad)
